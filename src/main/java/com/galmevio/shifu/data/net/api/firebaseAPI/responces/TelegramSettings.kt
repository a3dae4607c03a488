package com.galmevio.shifu.data.net.api.firebaseAPI.responces

/**
 * The Telegram bot that receives a city's orders: its token and the id of the chat it posts to.
 */
class TelegramSettings {
    /**
     * Either value may be null when it is missing from the settings.
     */
    var id: String? = null
    var token: String? = null
}
