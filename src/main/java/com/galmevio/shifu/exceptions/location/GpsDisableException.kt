package com.galmevio.shifu.exceptions.location

/**
 * The GPS provider is off.
 */
class GpsDisableException : RuntimeException()
