/*
 * Small static helpers for recolouring an EditText's background and assigning a background to any
 * View.
 */
package com.galmevio.shifu.view.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

public class ViewUtils {
    /* Edit text utils */
    public static void setEditTextTintColor(EditText editText, int color){
        Drawable mDrawable = editText.getBackground();
        // SRC_ATOP paints the colour only over the drawable's opaque pixels and keeps its shape
        // and alpha.
        mDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        editText.setBackground(mDrawable);
    }

    public static void setBackground(View view, Drawable background){
        view.setBackground(background);
    }
}
