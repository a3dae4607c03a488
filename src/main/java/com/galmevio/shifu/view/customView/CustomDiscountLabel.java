/*
 * Discount badge that inflates its layout into this FrameLayout, binds its single text view and
 * writes the discount into it.
 */
package com.galmevio.shifu.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmevio.shifu.R;

public class CustomDiscountLabel extends FrameLayout {

    @BindView(R.id.discount)
    TextView mTextRotate;

    public CustomDiscountLabel(@NonNull Context context) {
        super(context);
        initialize();
    }

    public CustomDiscountLabel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflating with this as the root attaches the layout directly under the label.
        View view = layoutInflater.inflate(R.layout.custom_discount_label, this);

        ButterKnife.bind(this, view);
    }

    /**
     * Wraps the given text as a negative percentage without parsing it, so "15" becomes "-15%".
     */
    public void setDiscount(String discount) {
        mTextRotate.setText("-" + discount + "%");
    }
}
