/*
 * Labelled bonus counter that inflates its layout into this ConstraintLayout and binds a title and
 * a count TextView. The title is set in the regular font. Callers fill both texts through setTitle
 * and setAmount, which take strings that are already formatted.
 */
package com.galmevio.shifu.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.utils.FontManager;

public class BonusesViewBonus extends ConstraintLayout {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.bonusesCount)
    TextView mBonusesCount;

    public BonusesViewBonus(Context context) {
        super(context);
        initialize();
    }

    public BonusesViewBonus(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.bonuses_view_bonus, this);

        // Binding must happen before the typeface call, because mTitle stays null until
        // ButterKnife sets it.
        ButterKnife.bind(this, view);
        mTitle.setTypeface(FontManager.INSTANCE.getRegular(getContext()));
    }

    /**
     * The amount is shown exactly as given, with no parsing or formatting.
     */
    public void setAmount(String amount) {
        mBonusesCount.setText(amount);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setGravityEnd() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBonusesCount.getLayoutParams();
        mBonusesCount.setLayoutParams(params);
    }
}
