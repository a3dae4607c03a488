// Stands in for the Yandex Checkout SDK's SessionIdMissingException: profiling gave no session id.
package ru.yandex.money.android.sdk.impl.paymentoption.process

internal class SessionIdMissingException : Exception("no profiling session id")
