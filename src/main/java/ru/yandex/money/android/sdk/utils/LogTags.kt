/*
 * Log tag taken from the simple class name of WebViewFragment.
 */
package ru.yandex.money.android.sdk.utils

internal val tag = WebViewFragment::class.java.simpleName
