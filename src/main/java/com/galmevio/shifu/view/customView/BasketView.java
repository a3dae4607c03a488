/*
 * Basket icon with a count badge. The layout is inflated into this FrameLayout, the fields are
 * bound by id, and a BasketUseCase over Basket.getInstance() supplies the item count. Callers
 * refresh the badge with checkAmount and switch the icon tint with setSelectTint or
 * setTintDefault, because the view does not update itself.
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
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmevio.shifu.R;
import com.galmevio.shifu.data.repository.Basket;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.view.utils.FontManager;

public class BasketView extends FrameLayout {

    @BindView(R.id.amountView)
    View mAmountView;
    @BindView(R.id.counter)
    TextView mCounter;
    @BindView(R.id.imageView)
    AppCompatImageView mAppCompatImageView;

    private BasketUseCase mBasketUseCase;

    public BasketView(@NonNull Context context) {
        super(context);
        initialize();
    }

    public BasketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.basket_view, this);

        ButterKnife.bind(this, view);
        mCounter.setTypeface(FontManager.INSTANCE.getRegular(getContext()));
        mBasketUseCase = new BasketUseCase(Basket.getInstance());
    }

    /**
     * Shows the badge with the current count when it is non-zero, so 3 sets the text "3" and makes
     * the badge visible. A count of 0 hides it through clear.
     */
    public void checkAmount() {
        if (mBasketUseCase.getAmount() != 0) {
            mCounter.setText(String.valueOf(mBasketUseCase.getAmount()));
            changeAmountViewVisibility(VISIBLE);
        }

        if (mBasketUseCase.getAmount() == 0) {
            clear();
        }
    }

    /**
     * Tints the basket icon with the primary colour to mark it as selected, and setTintDefault
     * restores the grey.
     */
    public void setSelectTint() {
        mAppCompatImageView.setColorFilter(getResources().getColor(R.color.colorPrimary));
    }

    public void setTintDefault() {
        mAppCompatImageView.setColorFilter(getResources().getColor(R.color.gray_middle));
    }

    public void clear() {
        // Uses GONE rather than INVISIBLE, so the hidden badge takes no layout space.
        changeAmountViewVisibility(GONE);
    }

    public int getAmount() {
        return mBasketUseCase.getAmount();
    }

    private void changeAmountViewVisibility(int visibility) {
        mAmountView.setVisibility(visibility);
    }
}
