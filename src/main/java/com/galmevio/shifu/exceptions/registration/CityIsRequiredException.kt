package com.galmevio.shifu.exceptions.registration

/**
 * No city is chosen.
 */
class CityIsRequiredException : UserDataException()
