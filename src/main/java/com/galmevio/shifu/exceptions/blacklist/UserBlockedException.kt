/*
 * Unchecked exception whose text is kept in msg, since its base message stays null.
 */
package com.galmevio.shifu.exceptions.blacklist

class UserBlockedException(val msg: String) : RuntimeException()
