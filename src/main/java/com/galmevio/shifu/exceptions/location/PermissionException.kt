package com.galmevio.shifu.exceptions.location

/**
 * The app holds no location permission.
 */
class PermissionException : RuntimeException()
