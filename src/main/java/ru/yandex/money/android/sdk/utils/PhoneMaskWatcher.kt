/*
 * Reformats an Editable in place as the user types, turning its digits into month/rest. Each pass
 * strips non-digits and checks the first two digits so they can only form 01–12. The result is
 * then written back over the whole text.
 */
package ru.yandex.money.android.sdk.utils

import android.text.Editable

/**
 * Keeps only digits, corrects the leading month digits and inserts a slash after the month.
 */
internal class PhoneMaskWatcher : InputTextWatcher {

    /**
     * Last text processed, used to stop re-entrant passes.
     */
    private var lastText: String? = null

    private fun insertSlash(s: String): String {
        val length = s.length
        return if (length <= 2) {
            s
        } else s.substring(0, 2) + '/' + s.substring(2, length)

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val str = s.toString()

        // Replacing the Editable below fires this method again. The pass ends once the text equals
        // what was last processed.
        if (str == lastText) return
        lastText = str

        val rawUserInputBuilder = StringBuilder()
        for (c in s) {
            if (Character.isDigit(c)) rawUserInputBuilder.append(c)
        }

        val raw = rawUserInputBuilder.toString()

        val rawLength = raw.length
        var formatted = raw
        if (rawLength > 0) {
            // Examples: "5" becomes "05", "54" becomes "", "00" becomes "0", "13" becomes "1", and
            // "1234" becomes "12/34".
            when (raw[0]) {
                '0' -> {
                    if (rawLength > 1 && raw[1] == '0') {
                        formatted = formatted.substring(0, 1)
                    }
                    formatted = insertSlash(formatted)
                }
                '1' -> if (rawLength > 1) {
                    when (raw[1]) {
                        '0', '1', '2' -> formatted = insertSlash(formatted)
                        else -> formatted = formatted.substring(0, 1)
                    }
                }
                else -> formatted = if (rawLength == 1) {
                    "0$formatted"
                } else ""
            }
        }
        // Replacing the full range keeps the caret handling to the Editable itself.
        s.replace(0, s.length, formatted)
    }
}
