/*
 * Binds the five view fields of BuyButtonView by id, checking the type of each view, and clears
 * them on unbind. findRequiredViewAsType throws if an id is missing or the view is not of the
 * given class, and the message names the field.
 */
package com.galmevio.shifu.view.customView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class BuyButtonView_ViewBinding implements Unbinder {
    private BuyButtonView target;

    @UiThread
    public BuyButtonView_ViewBinding(BuyButtonView target) {
        // Looks the ids up inside the view itself.
        this(target, target);
    }

    @UiThread
    public BuyButtonView_ViewBinding(BuyButtonView target, View source) {
        this.target = target;

        target.mPlusMinus = Utils.findRequiredViewAsType(source, R.id.plusMinus, "field 'mPlusMinus'", LinearLayout.class);
        target.mBtnMinusImage = Utils.findRequiredViewAsType(source, R.id.btn_minus_image, "field 'mBtnMinusImage'", ImageView.class);
        target.mToBasket = Utils.findRequiredViewAsType(source, R.id.toBasket, "field 'mToBasket'", LinearLayout.class);
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);
        target.wantButton = Utils.findRequiredViewAsType(source, R.id.wantButton, "field 'wantButton'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled first, so unbind works once and
        // a second call throws IllegalStateException.
        BuyButtonView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlusMinus = null;
        target.mBtnMinusImage = null;
        target.mToBasket = null;
        target.mAmount = null;
        target.wantButton = null;
    }
}
