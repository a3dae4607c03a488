/*
 * Input filter that deletes every match of the given regex from inserted text. It also trims
 * spaces and control characters at both ends before insertion.
 */
package ru.yandex.money.android.sdk.utils

import android.text.InputFilter
import android.text.Spanned

internal class RegexInputFilter(private val pattern: String) : InputFilter {
    override fun filter(source: CharSequence, srcStart: Int, srcEnd: Int, dest: Spanned,
                        dstStart: Int, dstEnd: Int): CharSequence {

        val sq = source.subSequence(srcStart, srcEnd).toString()
        // The regex is compiled on each call. Its matches are removed, so it names the characters
        // to reject.
        val s = pattern.toRegex().replace(sq, "")

        // strip leading and trailing control characters and spaces
        return s.trim { it <= ' ' }
    }
}
