/*
 * Wraps any exception in a FailureResult, after the injected converter has converted it.
 */
package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.impl.result.FailureResult

internal class ExceptionMapper(private val converter: ExceptionConverter) : (Exception) -> FailureResult {

    override fun invoke(exception: Exception): FailureResult = FailureResult(converter.convert(exception))
}
