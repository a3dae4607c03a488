package com.galmevio.shifu.exceptions.registration

/**
 * A user-data field entered on the registration or profile screen failed its check.
 */
open class UserDataException : RuntimeException()
