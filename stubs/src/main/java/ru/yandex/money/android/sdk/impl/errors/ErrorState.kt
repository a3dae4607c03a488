// Stands in for the Yandex Checkout SDK's error states (ru.yandex.money.android.sdk.impl.errors).
package ru.yandex.money.android.sdk.impl.errors

internal sealed class ErrorState

internal object InvalidTokenState : ErrorState()

internal object SessionErrorState : ErrorState()

internal class TextErrorState(val text: CharSequence) : ErrorState()
