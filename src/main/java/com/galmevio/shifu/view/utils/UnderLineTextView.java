/*
 * TextView that underlines its text in every constructor, so the effect applies whether the view
 * is created in code or inflated from XML. setPaintFlags replaces the existing paint flags instead
 * of adding to them.
 */
package com.galmevio.shifu.view.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class UnderLineTextView extends AppCompatTextView {
    public UnderLineTextView(Context context) {
        super(context);
        this.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    public UnderLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    public UnderLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }
}
