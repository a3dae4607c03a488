package com.galmevio.shifu.exceptions

/**
 * The back end has no user with the given phone number.
 */
class UserNotFoundException : RuntimeException()
