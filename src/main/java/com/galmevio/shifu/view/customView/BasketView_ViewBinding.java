/*
 * Binds the three view fields of BasketView from the inflated layout by id and releases them on
 * unbind. findRequiredView throws when an id is missing and names the field from the description
 * string. unbind clears the fields and the target, so a second call throws.
 */
package com.galmevio.shifu.view.customView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class BasketView_ViewBinding implements Unbinder {
    private BasketView target;

    @UiThread
    public BasketView_ViewBinding(BasketView target) {
        // The view is both target and source, so the ids are looked up in its own hierarchy.
        this(target, target);
    }

    @UiThread
    public BasketView_ViewBinding(BasketView target, View source) {
        this.target = target;

        target.mAmountView = Utils.findRequiredView(source, R.id.amountView, "field 'mAmountView'");
        target.mCounter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'mCounter'", TextView.class);
        target.mAppCompatImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mAppCompatImageView'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        BasketView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAmountView = null;
        target.mCounter = null;
        target.mAppCompatImageView = null;
    }
}
