package com.galmevio.shifu.epayments.millikart.exceptions

/**
 * The currency is not one the gateway takes (IMilliKartApi.AVAILABLE_CURRENCIES).
 */
class UnavailableCurrencyException : RuntimeException()
