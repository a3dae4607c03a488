/*
 * Forwards app log text, including OkHttp request and response lines, to Telegram chats through
 * the Bot API. Interceptor lines have their credential headers masked, are gathered in a buffer,
 * and are flushed through log once no new line arrives. Each sent message gets a device identifier
 * prefix, is cut into chunks and is pushed into a subject. A second subject mirrors the chunks to
 * another chat only when the stored instance id matches the configured one. Each subject is wired
 * in init to a Retrofit client that sends queued messages in order and ignores send errors.
 */
package com.galmevio.shifu.data.utils

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.apiTelegram.ITelegramApi
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class TelegramLogger {
    private val pref: IPreferencesManager = KodeinX.kodein.instance()
    private val constants: Constants = KodeinX.kodein.instance()

    /**
     * Built from preferences on the first send and reused as the prefix of every chunk.
     */
    private var logIdentifier: String? = null
    /**
     * Decided on the first send and then cached, so later preference changes are not seen.
     */
    private var logFromInstance: Boolean? = null

    // Collects HTTP log lines and sends them as one message once no new line arrived for 5 seconds
    val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            // Checked on every line, so turning the setting off stops buffering new lines right
            // away.
            if (!constants.settings.sendTelegramLog) return
            // The pipeline is built on the first line; the error branch clears it so the next line
            // builds a fresh one.
            if (messageSubject == null) {
                val builder = StringBuilder()
                messageSubject = PublishSubject.create()

                messageSubject!!
                        .doOnNext { t -> builder.append(t).append("\n") }
                        .debounce(5, TimeUnit.SECONDS)
                        .subscribe({
                            // The whole buffer becomes one message, which is then split into
                            // chunks by sendMessageToTelegram.
                            this@TelegramLogger.log(builder.toString())
                            builder.clear()
                        }, {
                            this@TelegramLogger.log(builder.toString())
                            messageSubject = null
                        })
            }

            messageSubject!!.onNext(maskSensitiveHeader(message))
        }

    }).apply { level = HttpLoggingInterceptor.Level.BODY }

    /**
     * For "cookie: a=1", the text before the first colon is trimmed and matched
     * case-insensitively, so the line becomes "cookie: ██". Lines with no colon, or that start
     * with one, pass through unchanged.
     */
    private fun maskSensitiveHeader(line: String): String {
        val separator = line.indexOf(':')
        if (separator <= 0) return line
        val name = line.substring(0, separator).trim()
        val sensitive = listOf("Authorization", "Proxy-Authorization", "Cookie", "Set-Cookie")
        return if (sensitive.any { it.equals(name, ignoreCase = true) }) "$name: ██" else line
    }


    private val telegramChatId = "YOUR_TELEGRAM_CHAT_ID"
    private val telegramToken = "YOUR_TELEGRAM_BOT_TOKEN"

    private val telegramChatIdForInstance = "YOUR_TELEGRAM_INSTANCE_CHAT_ID"

    /**
     * There is one subject per target chat, and each is read only by the pipeline built in init.
     */
    private var telegramSubject = PublishSubject.create<String>()
    private var instanceLogger = PublishSubject.create<String>()

    internal var messageSubject: PublishSubject<String>? = null

    init {
        // This client has its own interceptor at level NONE, so its Telegram requests produce no
        // log lines.
        val subjectLogger = HttpLoggingInterceptor()
        subjectLogger.level = HttpLoggingInterceptor.Level.NONE
        val client = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(subjectLogger)
                .build()

        // This must run before anything is pushed, because a PublishSubject drops items that are
        // emitted before it has a subscriber.
        fun initLogger(subject: PublishSubject<String>, token: String, chatId: String) {
            val retrofit = Retrofit.Builder()
                    .baseUrl("https://api.telegram.org/bot$token/")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
            val api: ITelegramApi = retrofit.create(ITelegramApi::class.java)

            // Messages are sent one after another; angle brackets are stripped and text is cut to 4000 chars
            subject
                    .subscribeOn(Schedulers.io())
                    .filter { it.isNotEmpty() }
                    .map { it.replace(">", "").replace("<", "") }
                    .map { if (it.length > 4000) it.substring(0, 4000) else it }
                    .concatMap { str ->
                        api.sendMessage(str, chatId)
                                .subscribeOn(Schedulers.io())
                                .map { str }
                                .onErrorResumeNext { Single.just("") }
                                .toObservable()
                    }
                    .subscribe()
        }

        initLogger(telegramSubject, telegramToken, telegramChatId)
        initLogger(instanceLogger, telegramToken, telegramChatIdForInstance)
    }

    /**
     * This sends whatever the sendTelegramLog setting is, unlike log.
     */
    fun forceLog(message: String) {
        sendMessageToTelegram(message)
    }

    fun log(message: String) {
        if (constants.settings.sendTelegramLog) {
            sendMessageToTelegram(message)
        }
    }

    private fun sendMessageToTelegram(message: String) {
        sendMessageToTelegram(telegramSubject, message)

        if (logFromInstance == null) {
            logFromInstance = pref.instanceId == pref.telegramLogFromInstance
        }

        if (logFromInstance == true) {
            sendMessageToTelegram(instanceLogger, message)
        }
    }

    private fun sendMessageToTelegram(subject: PublishSubject<String>, message: String) {
        if (logIdentifier == null) {
            logIdentifier = "Android 1.0 ${pref.userNumber}\n" +
                    "com.ithinkers.hamster\n${pref.instanceId}\n\n"
        }

        var mes = message
        // A message that already starts with the identifier is not prefixed a second time.
        if (!mes.startsWith(logIdentifier!!)) {
            mes = logIdentifier + mes
        }

        // Split into chunks of at most 4000 chars, each following chunk prefixed with the identifier
        while (mes.length > logIdentifier!!.length) {
            // With a 10-char identifier and a 9000-char message, mes is 9010 chars long. The
            // chunks sent are 4000, then 4000, then 1030 (the 1020 chars left plus a new
            // identifier). The loop then stops because only the identifier remains, so an empty
            // message sends nothing.
            val step = if (mes.length > 4000) 4000 else mes.length
            subject.onNext(mes.substring(0, step))
            mes = logIdentifier + mes.substring(step, mes.length)
        }
    }
}
