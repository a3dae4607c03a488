package com.galmevio.shifu.exceptions.registration

/**
 * The surname field is empty.
 */
class SurnameIsRequiredException : UserDataException()
