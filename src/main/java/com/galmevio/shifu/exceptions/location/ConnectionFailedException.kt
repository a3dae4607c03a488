package com.galmevio.shifu.exceptions.location

/**
 * Google Play services could not connect, so no location was read.
 */
class ConnectionFailedException : RuntimeException()
