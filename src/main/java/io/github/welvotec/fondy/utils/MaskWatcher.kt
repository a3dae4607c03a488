/*
 * Reformats a field's text after each change so it follows a mask in which '#' stands for a digit
 * and any other character is a fixed separator. Text that grows is fixed up in place, while
 * deletions are left alone so the user can erase freely.
 */
package io.github.welvotec.fondy.utils

import android.text.Editable
import android.text.TextWatcher

class MaskWatcher(val mask: String) : TextWatcher {

    /**
     * Set while the watcher edits the text itself, since each insert or delete fires
     * afterTextChanged again.
     */
    private var isRunning = false
    private var lastLength = 0

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Not used
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Not used
    }

    override fun afterTextChanged(editable: Editable?) {
        editable ?: return
        // If the text is shorter than on the last call, the user erased, and no reformatting is
        // done.
        val isErase = lastLength > editable.length
        lastLength = editable.length
        if (isRunning || isErase || lastLength <= 0) {
            return
        }
        isRunning = true

        // Input filters are lifted so inserted separators are not rejected, and they are put back
        // once the loop ends.
        val last = editable.filters
        editable.filters = emptyArray()

        val end = if (lastLength < mask.length) lastLength else mask.length
        (0 until end).forEach { i ->
            if (i >= editable.length) return@forEach
            val maskChar = mask[i]
            val editChar = editable[i]
            when {
                // For mask "## ###-##-##" and text "123", position 2 expects a space but holds
                // '3', so a space is inserted, giving "12 3".
                maskChar != '#' && editChar.isDigit() ->
                    editable.insert(i, mask, i, i + 1)
                maskChar == '#' && !editChar.isDigit() ->
                    editable.delete(i, i + 1)
                maskChar != '#' && maskChar != editChar -> {
                    editable.delete(i, i + 1)
                    editable.insert(i, mask, i, i + 1)
                }
                else -> { /** Ok **/
                }
            }
        }

        editable.filters = last
        // Drops one trailing character when the text runs past the mask length.
        if (editable.length > mask.length) {
            editable.delete(editable.length - 1, editable.length)
        }

        isRunning = false
    }
}
