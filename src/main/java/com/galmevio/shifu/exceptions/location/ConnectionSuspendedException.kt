package com.galmevio.shifu.exceptions.location

/**
 * The Google Play services connection was suspended before a location came.
 */
class ConnectionSuspendedException : RuntimeException()
