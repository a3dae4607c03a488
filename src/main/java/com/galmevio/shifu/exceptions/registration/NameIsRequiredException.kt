package com.galmevio.shifu.exceptions.registration

/**
 * The name field is empty.
 */
class NameIsRequiredException : UserDataException()
