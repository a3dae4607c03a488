package com.galmevio.shifu.epayments.millikart.exceptions

/**
 * The gateway declined the payment (one of its decline response codes).
 */
class DeclineException : RuntimeException()
