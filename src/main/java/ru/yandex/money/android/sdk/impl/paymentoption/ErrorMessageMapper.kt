package ru.yandex.money.android.sdk.impl.paymentoption

import ru.yandex.money.android.sdk.model.ErrorCode
import ru.yandex.money.android.sdk.impl.ApiException2

internal class ErrorMessageMapper(
        private val commonErrorPresenter: (Exception) -> CharSequence
) : (Exception) -> CharSequence {

    /**
     * Any other ApiException2 error code fails the check with IllegalStateException carrying
     * exception.toString(); all other exceptions go to the common presenter.
     */
    override fun invoke(exception: Exception): CharSequence {
        // TODO пока что обрабатываем только unknown и internal server error, в остальных случаях падаем
        check((exception is ApiException2 && exception.error.errorCode.let { errorCode ->
            errorCode == ErrorCode.INTERNAL_SERVER_ERROR || errorCode == ErrorCode.UNKNOWN
        }) || exception !is ApiException2) { exception.toString() }

        return commonErrorPresenter(exception)
    }
}
