/*
 * Turns exceptions from the token request into ErrorState values. An ApiException2 with a code
 * outside handledErrors is rethrown as IllegalStateException before mapping. An invalid token
 * becomes InvalidTokenState. A bad context, an unexpired create timeout or too many sessions
 * become SessionErrorState. Server and unknown codes get text from string resources, and any other
 * exception gets its text from commonErrorPresenter.
 */
package ru.yandex.money.android.sdk.impl.paymentAuth

import android.content.Context
import ru.yandex.money.android.sdk.R
import ru.yandex.money.android.sdk.model.ErrorCode.*
import ru.yandex.money.android.sdk.impl.ApiException2
import ru.yandex.money.android.sdk.impl.errors.ErrorState
import ru.yandex.money.android.sdk.impl.errors.InvalidTokenState
import ru.yandex.money.android.sdk.impl.errors.SessionErrorState
import ru.yandex.money.android.sdk.impl.errors.TextErrorState

internal class TokenErrorMapper(
    context: Context,
    private val commonErrorPresenter: (Exception) -> CharSequence
) : (Exception) -> ErrorState {
    /**
     * Stores the application context so the mapper never retains the caller's Activity.
     */
    private val context: Context = context.applicationContext

    private fun errorFromResource(resId: Int) = TextErrorState(context.getText(resId))
    private fun errorFromException(e: Exception) = TextErrorState(commonErrorPresenter(e))
    /**
     * Must stay in step with the when in invoke, since any code not listed here throws before
     * mapping.
     */
    private val handledErrors = arrayOf(
        INVALID_TOKEN,
        INVALID_CONTEXT,
        CREATE_TIMEOUT_NOT_EXPIRED,
        SESSIONS_EXCEEDED,
        TECHNICAL_ERROR,
        UNKNOWN
    )

    override fun invoke(e: Exception): ErrorState {
        // API errors outside the expected set are not supposed to reach this mapper
        if (e is ApiException2 && e.error.code !in handledErrors) {
            throw IllegalStateException(e.toString())
        }
        return if (e is ApiException2) {
            when (e.error.code) {
                INVALID_TOKEN ->
                    InvalidTokenState
                INVALID_CONTEXT, CREATE_TIMEOUT_NOT_EXPIRED, SESSIONS_EXCEEDED ->
                    SessionErrorState
                TECHNICAL_ERROR ->
                    errorFromResource(R.string.ym_server_error)
                UNKNOWN ->
                    errorFromResource(R.string.ym_unknown_error)
                else ->
                    errorFromException(e)
            }
        } else {
            // Non-API exceptions skip the code check and always go to the injected presenter.
            errorFromException(e)
        }
    }
}
