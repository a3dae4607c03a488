// Stand-in for the Velvetec eCom SDK input view ExpireDateInputWidget: an InputWidget for the MM/YY card expiry.
package com.velvetec.ecomsdk.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import unnamed.ExpirationDateValidator;

public class ExpireDateInputWidget extends InputWidget {
    public ExpireDateInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLength(5);
        setInputType(InputType.TYPE_CLASS_DATETIME);
        setValidationRule(0, ExpirationDateValidator::isValid);
    }
}
