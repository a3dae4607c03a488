package com.galmevio.shifu.data.net.api.apiTelegram

import okhttp3.ResponseBody

import io.reactivex.Single

import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Telegram Bot API, relative to https://api.telegram.org/bot<token>/. The text is read as HTML,
 * so callers strip angle brackets from plain text first.
 */
interface ITelegramApi {
    /**
     * Both values travel in the URL query, which Retrofit encodes; the request has no body.
     */
    @POST("sendMessage?parse_mode=html")
    fun sendMessage(
            @Query("text") text: String,
            @Query("chat_id") chatId: String
    ): Single<ResponseBody>
}
