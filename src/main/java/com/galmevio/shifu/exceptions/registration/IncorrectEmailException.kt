package com.galmevio.shifu.exceptions.registration

/**
 * The e-mail does not match the e-mail pattern.
 */
class IncorrectEmailException : UserDataException()
