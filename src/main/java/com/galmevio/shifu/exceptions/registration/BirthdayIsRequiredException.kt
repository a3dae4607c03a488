package com.galmevio.shifu.exceptions.registration

/**
 * The birthday field is empty.
 */
class BirthdayIsRequiredException : UserDataException()
