package com.galmevio.shifu.exceptions.registration

/**
 * The name does not match the name pattern.
 */
class IncorrectNameException : UserDataException()
