/*
 * Buy control that switches between a plus/minus quantity block and a to-basket block. It shows
 * the quantity in a text size chosen by how many digits the number has. Once setBigStyle is
 * called, the larger size is fixed and setQuantity stops resizing, and no method resets that flag.
 */
package com.galmevio.shifu.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.model.shifu.Product;

public class BuyButtonView extends FrameLayout {

    @BindView(R.id.plusMinus)
    LinearLayout mPlusMinus;
    @BindView(R.id.btn_minus_image)
    ImageView mBtnMinusImage;
    @BindView(R.id.toBasket)
    LinearLayout mToBasket;
    @BindView(R.id.amount)
    TextView mAmount;
    @BindView(R.id.wantButton)
    TextView wantButton;

    private boolean isBigStyle = false;

    public BuyButtonView(@NonNull Context context) {
        super(context);
        initialize();
    }

    public BuyButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.buy_button_view, this);

        ButterKnife.bind(this, view);
    }

    public void setBigStyle() {
        mAmount.setTextSize(19);
        isBigStyle = true;
    }

    public void setChooseBtnText() {
        wantButton.setText(R.string.check_button);
    }

    public void setWantBtnText() {
        wantButton.setText(R.string.button_want);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden block keeps its space and switching types
     * does not shift the layout.
     */
    public void setButtonType(boolean plus) {
        if (plus) {
            mPlusMinus.setVisibility(View.VISIBLE);
            mToBasket.setVisibility(View.INVISIBLE);
        } else {
            mToBasket.setVisibility(View.VISIBLE);
            mPlusMinus.setVisibility(View.INVISIBLE);
        }
    }

    public void setQuantityForProduct(Product product) {
        setQuantity(product.getAmount());
    }

    /**
     * Outside big style the text size shrinks as the number grows, in sp, the unit of
     * setTextSize(float): 5 gets 17, 42 gets 12 and 150 gets 10. The value 99 already falls in the
     * smallest band.
     */
    public void setQuantity(int amount) {
        if (!isBigStyle) {
            if (amount >= 99) {
                mAmount.setTextSize(10);
            } else if (amount >= 10) {
                mAmount.setTextSize(12);
            } else {
                mAmount.setTextSize(17);
            }
        }

        mAmount.setText(String.valueOf(amount));
    }

    /**
     * Shrinks the text to 10 only from 99 up. Below that, the size stays whatever earlier calls
     * set, and isBigStyle is not checked.
     */
    public void setQuantityGr(int amount) {
        if (amount >= 99) {
            mAmount.setTextSize(10);
            mAmount.setText(String.valueOf(amount));
        } else {
            mAmount.setText(String.valueOf(amount));
        }
    }
}
