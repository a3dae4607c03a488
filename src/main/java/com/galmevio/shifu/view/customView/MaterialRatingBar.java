package com.galmevio.shifu.view.customView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * The star rating bar of the add-review screen; callers read only getRating().
 */
public class MaterialRatingBar extends AppCompatRatingBar {

    /**
     * Only the constructor that layout inflation calls exists, so the bar can only be created from
     * XML.
     */
    public MaterialRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
