/*
 * Marker type over TextWatcher that adds no members of its own.
 */
package ru.yandex.money.android.sdk.utils

import android.text.TextWatcher

internal interface InputTextWatcher : TextWatcher
