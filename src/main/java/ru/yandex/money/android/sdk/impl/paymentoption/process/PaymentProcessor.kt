/*
 * Submits a payment once a profiling session id has been obtained from TmxProfilingTool.
 * processPayment starts profiling with itself as the listener and blocks on a zero-permit
 * semaphore until onSessionId or onStatus releases it, and the shared sessionId field carries the
 * outcome from the callback to the waiting caller. With a session id it builds a PaymentRequest
 * with the shop token and auth token, executes it, and returns the response token or throws
 * ApiException2 on an API error.
 */
package ru.yandex.money.android.sdk.impl.paymentoption.process

import java.util.concurrent.Semaphore

import okhttp3.OkHttpClient

import ru.yandex.money.android.sdk.model.ConfirmationType
import ru.yandex.money.android.sdk.model.PaymentOption
import ru.yandex.money.android.sdk.model.PaymentOptionInfo
import ru.yandex.money.android.sdk.api.PaymentRequest
import ru.yandex.money.android.sdk.logic.payment.ProcessCallback
import ru.yandex.money.android.sdk.auth.PaymentAuthTokenGateway
import ru.yandex.money.android.sdk.impl.ApiException2
import ru.yandex.money.android.sdk.impl.extensions.ApiExecutor
import ru.yandex.money.android.sdk.impl.TmxProfilingTool
import ru.yandex.money.android.sdk.impl.TmxProfiler.ProfilingListener

internal class PaymentProcessor(
        httpClient: Lazy<OkHttpClient>,
        private val shopToken: String,
        private val paymentAuthTokenGateway: PaymentAuthTokenGateway,
        private val tmxProfilingTool: TmxProfilingTool
) : ProcessCallback, ProfilingListener {

    /**
     * The Lazy client is resolved only when the first request is executed.
     */
    private val gatewayClient = httpClient

    /**
     * Starts with zero permits, so acquire() blocks until a callback releases one; each callback
     * releases exactly one.
     */
    private val resultLatch = Semaphore(0)

    private var sessionId: String? = null

    @Throws(InterruptedException::class)
    override fun processPayment(
            paymentOption: PaymentOption,
            paymentOptionInfo: PaymentOptionInfo,
            endWorkflow: Boolean,
            type: ConfirmationType
    ): String {
        tmxProfilingTool.startProfiling(this)
        // wait until the profiling callback delivers a session id or status
        resultLatch.acquire()

        // onStatus clears sessionId before releasing, so a status outcome ends in
        // SessionIdMissingException here.
        val sessionId = sessionId ?: throw SessionIdMissingException()

        val authValue = paymentAuthTokenGateway.authToken
        val paymentRequest = PaymentRequest(
                paymentOptionInfo,
                paymentOption,
                sessionId,
                shopToken,
                authValue,
                type
        )
        this.sessionId = null
        val response = ApiExecutor.execute(gatewayClient.value, paymentRequest)

        if (response.error != null) {
            throw ApiException2(response.error)
        }
        // A response without an error is expected to carry a token; checkNotNull throws
        // IllegalStateException otherwise.
        return checkNotNull(response.token)
    }

    override fun onSessionId(sessionId: String) {
        this.sessionId = sessionId
        resultLatch.release()
    }

    override fun onStatus(status: String) {
        this.sessionId = null
        resultLatch.release()
    }
}
