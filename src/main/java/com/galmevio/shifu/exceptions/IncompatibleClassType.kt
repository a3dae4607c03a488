package com.galmevio.shifu.exceptions

/**
 * An object of the wrong type was given where a Fragment was expected.
 */
class IncompatibleClassType(message: String) : Exception(message)
