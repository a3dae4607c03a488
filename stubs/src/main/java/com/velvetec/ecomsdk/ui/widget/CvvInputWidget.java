// Stand-in for the Velvetec eCom SDK input view CvvInputWidget: an InputWidget for the 3-digit card code.
package com.velvetec.ecomsdk.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

public class CvvInputWidget extends InputWidget {
    public CvvInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLength(3);
        setValidationRule(0, unnamed.CardUtils::isCvvValid);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }
}
