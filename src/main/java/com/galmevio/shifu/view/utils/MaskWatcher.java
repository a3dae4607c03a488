/*
 * Forces the text of an input field into a fixed mask as the user types. The mask uses '#' for
 * digit places and literal characters elsewhere. Only afterTextChanged does work: it fixes each
 * position up to the mask's length and then trims any extra character.
 */
package com.galmevio.shifu.view.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

public class MaskWatcher implements TextWatcher {

    private final String mask;
    /**
     * Guards against re-entry, since the edits made here change the same Editable the watcher is
     * observing.
     */
    private boolean isRunning = false;
    private int lastLength = 0;


    public MaskWatcher(String mask) {
        this.mask = mask;
    }


    @Override
    public void afterTextChanged(Editable editable) {
        // The flag is true when the text got shorter, so formatting is skipped while the user
        // deletes characters.
        boolean isAppend = lastLength > editable.length();
        lastLength = editable.length();

        if (!isRunning && !isAppend && lastLength > 0) {
            isRunning = true;

            InputFilter[] filters = editable.getFilters();
            // The field's input filters are removed during the edits so that mask characters can
            // be inserted, and they are restored afterwards.
            editable.setFilters(new InputFilter[0]);

            for (int i = 0, len = (lastLength < mask.length() ? lastLength : mask.length()); i < len && i < editable.length(); i++) {
                char maskChar = mask.charAt(i);
                char strChar = editable.charAt(i);

                // A digit typed where the mask has a literal gets that literal inserted before it.
                // With mask "(###)" and text "5", position 0 becomes "(5".
                if (maskChar != '#' && Character.isDigit(strChar)) {
                    editable.insert(i, mask, i, (i + 1));
                } else if (maskChar == '#' && !Character.isDigit(strChar)) {
                    // A non-digit sitting where the mask expects '#' is removed.
                    editable.delete(i, (i + 1));
                } else if (maskChar != '#' && maskChar != strChar) {
                    // A wrong literal is replaced with the mask's literal at that position.
                    editable.delete(i, (i + 1));
                    editable.insert(i, mask, i, (i + 1));
                }
            }

            editable.setFilters(filters);

            // At most one trailing character is removed, which covers a single keystroke past the
            // end of the mask.
            if (editable.length() > mask.length()) {
                editable.delete((editable.length() - 1), editable.length());
            }

            isRunning = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing to do
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Nothing to do
    }
}
