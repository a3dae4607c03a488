/*
 * Binds the one TextView field of the label by id and clears it on unbind. A missing id makes
 * findRequiredViewAsType throw, and a second unbind throws IllegalStateException.
 */
package com.galmevio.shifu.view.customView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class CustomDiscountLabel_ViewBinding implements Unbinder {
    private CustomDiscountLabel target;

    @UiThread
    public CustomDiscountLabel_ViewBinding(CustomDiscountLabel target) {
        // Uses the label itself as the view in which to search for ids.
        this(target, target);
    }

    @UiThread
    public CustomDiscountLabel_ViewBinding(CustomDiscountLabel target, View source) {
        this.target = target;

        target.mTextRotate = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mTextRotate'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomDiscountLabel target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextRotate = null;
    }
}
