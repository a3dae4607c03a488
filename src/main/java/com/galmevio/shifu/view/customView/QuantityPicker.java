/*
 * Custom frame layout that shows a product's amount between minus and plus buttons, with a unit
 * suffix only for products measured in grams. Callers hand it a Product through setProduct, which
 * picks the suffix and shows the current amount. Button taps then read that same Product object,
 * with minus decreasing it, and broadcast change events through the EventManager singleton. Taps
 * before any product is set are ignored.
 */
package com.galmevio.shifu.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.model.shifu.MeasureUnit;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.event_manager.EventManager;
import com.galmevio.shifu.view.utils.FontManager;

public class QuantityPicker extends FrameLayout {

    @BindView(R.id.quantity) TextView mTextLabel;
    @BindView(R.id.type1) View mFirstType;
    @BindView(R.id.minus) AppCompatImageView minus;
    @BindView(R.id.plus) AppCompatImageView plus;



    /**
     * Starts empty, so setQuantity called before setProduct shows the bare number.
     */
    private String mUnit = "";

    private Product mProduct;

    public QuantityPicker(Context context) {
        super(context);
        initialize();
    }

    public QuantityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as root attaches the inflated layout directly to the picker, and binding
        // must follow so the ids can be found.
        View view = inflater.inflate(R.layout.quantity_picker, this);
        ButterKnife.bind(this, view);

        minus.setColorFilter(getContext().getResources().getColor(R.color.colorAccent));
        plus.setColorFilter(getContext().getResources().getColor(R.color.colorAccent));
    }


    public void setQuantity(int quantity) {
        // For a gram product with amount 250 the label is 250 followed by the gram string; other
        // units show just 250.
        String text = quantity + mUnit;
        mTextLabel.setText(text);
    }


    public void setProduct(Product product) {
        mProduct = product;
        // The suffix is recomputed on every call, so reusing the picker for a non-gram product
        // clears an earlier gram suffix.
        if (mProduct.getMeasureUnit() == MeasureUnit.GRAM) {
            mUnit = plus.getContext().getString(R.string.product_all_gram);
        } else {
            // No unit label for other measure units.
            mUnit = "";
        }
        setQuantity(product.getAmount());
    }

    public void setNormalStyle() {
        mTextLabel.setTypeface(FontManager.INSTANCE.getRegular(getContext()));
        mFirstType.setVisibility(VISIBLE);
    }

    @OnClick({R.id.minus, R.id.plus})
    public void onClick(View view) {
        // Guards against taps that arrive before setProduct has supplied a product.
        if (mProduct == null) return;
        switch (view.getId()) {
            case R.id.plus:
                setQuantity(mProduct.getAmount());
                EventManager.Companion.getInstance().notifyTotalSumHasChanged();
                EventManager.Companion.getInstance().notifyThatProductAdded();
                break;
            case R.id.minus:

                    EventManager.Companion.getInstance().notifyThatProductAdded();
                // At zero the amount is not decreased and no total-sum event fires.
                if ( mProduct.getAmount() > 0) {

                    this.mProduct.decreaseQuantity();
                    setQuantity(this.mProduct.getAmount());
                    EventManager.Companion.getInstance().notifyTotalSumHasChanged();

                }

                break;

        }
    }
}
