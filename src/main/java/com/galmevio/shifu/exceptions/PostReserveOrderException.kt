package com.galmevio.shifu.exceptions

/**
 * A booking could not be passed on: neither Telegram nor the order e-mail is set up to receive it.
 */
class PostReserveOrderException : Exception("The booking has no channel to be sent by")
