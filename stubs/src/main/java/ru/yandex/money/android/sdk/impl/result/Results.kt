// Stands in for the Yandex Checkout SDK's use case results (ru.yandex.money.android.sdk.impl.result).
package ru.yandex.money.android.sdk.impl.result

internal class ContractInitResult

internal class TokenizeInitResult

internal class FailureResult(val message: CharSequence)
