// Stands in for com.cloudipsp.android.CardInputLayout (Fondy's Android SDK, which no registry
// serves): a layout whose EditText children are, in order, card number, month, two-digit year and
// CVV; confirm checks them and makes the Card.
package com.cloudipsp.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the first four EditText children in layout order and checks them in turn: the number must
 * be 12 to 19 digits and pass the Luhn check, the month 1 to 12, the year two digits and the CVV 3
 * or 4 digits. Each field that passes is cleared on the handler, and the first one that fails is
 * reported and stops the check with null.
 */
public class CardInputLayout extends LinearLayout {

    private static final String[] ERRORS = {"Invalid card number", "Invalid expiry month", "Invalid expiry year", "Invalid CVV"};

    public CardInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The card in the fields, or null after telling the handler which field is wrong. */
    public Card confirm(ConfirmationErrorHandler handler) {
        List<EditText> fields = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) fields.add((EditText) child);
        }
        String[] values = new String[4];
        for (int i = 0; i < 4; i++) {
            values[i] = fields.get(i).getText().toString();
            if (!isValid(i, values[i])) {
                handler.onCardInputErrorCatched(this, fields.get(i), ERRORS[i]);
                return null;
            }
            handler.onCardInputErrorClear(this, fields.get(i));
        }
        return new Card(values[0], Integer.parseInt(values[1]), Integer.parseInt(values[2]), values[3]);
    }

    private static boolean isValid(int field, String value) {
        switch (field) {
            case 0:
                return value.matches("\\d{12,19}") && luhn(value);
            case 1:
                return value.matches("\\d{1,2}") && Integer.parseInt(value) >= 1 && Integer.parseInt(value) <= 12;
            case 2:
                return value.matches("\\d{2}");
            default:
                return value.matches("\\d{3,4}");
        }
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
        }
        return sum % 10 == 0;
    }

    public interface ConfirmationErrorHandler {

        void onCardInputErrorClear(CardInputLayout cardInputLayout, EditText editText);

        void onCardInputErrorCatched(CardInputLayout cardInputLayout, EditText editText, String error);
    }
}
