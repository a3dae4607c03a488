// Stand-in for the Velvetec eCom SDK input view AmountInputWidget: an InputWidget for an amount within a range.
package com.velvetec.ecomsdk.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Parses the text as a float, reading a comma as a point and unparsable text as 0, and counts it
 * valid only when above zero and within the set range.
 */
public class AmountInputWidget extends InputWidget {
    public float minAmount;
    public float maxAmount = Float.MAX_VALUE;

    public AmountInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public void setAmountRange(float min, float max) {
        minAmount = min;
        maxAmount = max;
    }

    public float getAmount() {
        try {
            return Float.parseFloat(getText().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isAmountValid() {
        float amount = getAmount();
        return amount > 0 && amount >= minAmount && amount <= maxAmount;
    }

    public void setInputOnValidateListener(OnValidateListener listener) {
        setOnValidateListener(listener);
    }

    public void refresh() {
        validate();
    }

    public void lockAmount() {
        setEnabled(false);
    }

    public void unlockAmount() {
        setEnabled(true);
    }
}
