/*
 * Wraps an InputWidget for card numbers, restricts input to digits, regroups the digits as the
 * user types and shows a brand icon. Most public methods forward to the inner InputWidget.
 * BrandTextWatcher is attached in onAttachedToWindow and records each edit in beforeTextChanged.
 * In onTextChanged it strips separators, reformats with CardNumbers.format, writes the text back
 * while a formatting flag blocks re-entry, and recomputes the cursor around the gap positions.
 * Brand changes detected from the first characters fade the icon in or out, while an animator
 * update listener widens or narrows the field's left padding with the icon's alpha.
 */
package com.velvetec.ecomsdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.style.EditTextStyle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.CardNumbers;
import unnamed.CardUtils;
import unnamed.StringUtils;

/**
 * Widget for entering a card number. It shows a brand icon that fades
 * in and out as the detected card brand changes.
 */
public class CardNumberInputWidget extends FrameLayout {
    public static final int INPUT_ID = R.id.iw_card_number;
    public static final int VIEW_ID = INPUT_ID;

    public InputWidget inputWidget;
    public ImageView brandIcon;
    public final BrandTextWatcher textWatcher = new BrandTextWatcher();
    public String detectedBrand;
    /**
     * Left padding reserved for the icon when it is fully visible: icon size plus the regular
     * offset. updatePadding scales it by the icon's alpha.
     */
    public float brandPadding;

    public CardNumberInputWidget(Context context) {
        super(context);
        initViews(context);
    }

    public void initViews(Context context) {
        inflate(context, R.layout.widget_input_card_number, this);
        inputWidget = findViewById(INPUT_ID);
        brandIcon = findViewById(R.id.img_card_brand);
        float imgWidth = getResources().getDimension(R.dimen.img_size);
        float extraPadding = getResources().getDimension(R.dimen.offset_regular);
        brandPadding = imgWidth + extraPadding;
        // 19 characters fit 16 digits plus separators at the three default gap positions 4, 9 and
        // 14.
        getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // Restricts typed characters to the ten digits.
        getEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        // disable autofill for the card number
        if (Build.VERSION.SDK_INT >= 26) {
            getEditText().setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO);
        }
    }

    public void clearInput() {
        inputWidget.clearInput();
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        inputWidget.clearFocus();
    }

    public EditText getEditText() {
        return inputWidget.getEditText();
    }

    public String getRawCardNumber() {
        return StringUtils.stripSpacesAndDashes(inputWidget.getText());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the watcher first keeps it registered only once, since the view can be attached
        // again.
        getEditText().removeTextChangedListener(textWatcher);
        getEditText().addTextChangedListener(textWatcher);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus goes to the inner field; direction and previouslyFocusedRect are ignored.
        return inputWidget.requestFocus();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        inputWidget.setEnabled(enabled);
    }

    public void setErrorText(String errorText) {
        inputWidget.setErrorText(errorText);
    }

    public void setOnValidateListener(InputWidget.OnValidateListener l) {
        inputWidget.setOnValidateListener(l);
    }

    public void setStyle(EditTextStyle editTextStyle) {
        inputWidget.setStyle(editTextStyle);
    }

    public CardNumberInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public boolean isCardNumberValid() {
        return CardUtils.isCardNumberValid(getRawCardNumber());
    }

    public boolean validate() {
        return inputWidget.validate();
    }

    public void setActionIcon(int resId, InputWidget.OnIconClickListener listener) {
        inputWidget.setIcon(resId, listener);
    }

    public boolean isValid() {
        return inputWidget.isValid();
    }

    public void setText(String text) {
        inputWidget.setText(text);
    }

    public void setValidationRule(int level, InputWidget.ValidationRule rule) {
        inputWidget.setValidationRule(level, rule);
    }

    public CardNumberInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * A simple {@link TextWatcher} that watches for card number changes and change appropriate {@link ImageView}
     */
    public class BrandTextWatcher implements TextWatcher {

        /**
         * These are the indices in the formatted text where a separator sits for 4-4-4-4 grouping;
         * for example, "1234 5678 9012 3456" has separators at 4, 9 and 14.
         */
        public final Integer[] gapPositions = new Integer[] { 4, 9, 14 };
        public final Set<Integer> gapPositionSet = new HashSet<>(Arrays.asList(gapPositions));

        /**
         * For 4-6-5 grouping, a 15-digit number shown as "1234 567890 12345" has separators at 4
         * and 11.
         */
        public final Integer[] amexGapPositions = new Integer[] { 4, 11 };
        public final Set<Integer> amexGapPositionSet = new HashSet<>(Arrays.asList(amexGapPositions));

        /**
         * The brand passed to CardNumbers.format and used to pick the gap set.
         */
        public String lastBrand = "Unknown";
        public int editStart;
        public int editCount;
        /**
         * Set while the watcher writes formatted text back, so the callbacks that write triggers
         * are ignored instead of recursing.
         */
        public boolean formatting = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!formatting) {
                editStart = start;
                // after is the count of new characters, so editStart + editCount is where the
                // inserted text ends.
                editCount = after;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (formatting) return;
            // Brand detection runs only for edits that start at index 0 to 4.
            if (start <= 4) {
                updateBrand(s.toString());
            }
            // Edits starting beyond index 16 are left unformatted.
            if (start > 16) return;

            String str = StringUtils.stripSpacesAndDashes(s.toString());
            if (str == null) return;

            // Reformat a card
            String formatted = CardNumbers.format(str, lastBrand);

            int actualLength = editStart + editCount;
            int gapsJumped = 0;
            boolean skipBack = false;
            //Check if we jump over the gap
            Set<Integer> gapSet = ("American Express".equals(lastBrand)) ? amexGapPositionSet : gapPositionSet;
            for (int gap : gapSet) {
                // Counts the separators the inserted text crosses. For example, typing "5" after
                // "1234" gives editStart 4 and actualLength 5, which crosses gap 4, so the cursor
                // lands at 6, after "1234 5".
                if (editStart <= gap && actualLength > gap) {
                    gapsJumped++;
                }
                // A pure deletion right after a separator sets skipBack. For example, removing the
                // "5" at index 5 of "1234 5" moves the cursor from 5 to 4, the end of "1234".
                if (editCount == 0 && editStart == gap + 1) {
                    skipBack = true;
                }
            }

            int cursorPosition = actualLength + gapsJumped;

            /* Step back by one when deleting right after a gap,
             * so the cursor doesn't stay behind the gap.
             */
            if (skipBack && cursorPosition > 0) {
                cursorPosition--;
            }

            //Prevent cursor moving over the string
            cursorPosition = Math.min(cursorPosition, formatted.length());
            formatting = true;
            //Set text into the editor
            inputWidget.setText(formatted);
            // The selection is clamped again to the length the widget reports after setText, and
            // any exception from setSelection is only logged.
            try {
                getEditText().setSelection(Math.min(cursorPosition, inputWidget.getText().length()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            formatting = false;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        public final void updateBrand(String cardNumber) {
            cardNumber = CardNumbers.detectBrand(cardNumber);
            // Nothing happens when the detected brand matches the current one, so the animation
            // does not restart on every keystroke.
            if (StringUtils.contentEquals(cardNumber, detectedBrand)) return;
            boolean cardValid = true;
            // Only MasterCard and Visa have icons. Any other result, including "Unknown", hides
            // the icon at once and then fades its alpha to 0.
            if (cardNumber.equals("MasterCard")) {
                brandIcon.setImageResource(R.drawable.ic_mastercard);
            } else if (cardNumber.equals("Visa")) {
                brandIcon.setImageResource(R.drawable.ic_visa);
            } else {
                cardValid = false;
                brandIcon.setVisibility(INVISIBLE);
            }
            final boolean showBrand = cardValid;
            brandIcon.animate()
                    .alpha(showBrand ? 1f : 0f)
                    .setDuration(100)
                    .setUpdateListener(animation -> updatePadding(animation))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (!showBrand) {
                                brandIcon.setVisibility(GONE);
                                // detectedBrand is cleared after the fade-out, so the next
                                // detection of the same brand without an icon is not treated as
                                // unchanged.
                                detectedBrand = null;
                            }
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            if (showBrand) {
                                brandIcon.setVisibility(VISIBLE);
                            }
                        }
                    });
            // detectedBrand is set right away, before the animation ends, so the comparison above
            // sees the new brand during the fade.
            detectedBrand = cardNumber;
        }

        private void updatePadding(ValueAnimator animation) {
            // Padding follows the icon's current alpha; for example, halfway through a fade, alpha
            // 0.5 gives half of brandPadding on the left, while the other sides are kept.
            float alpha = brandIcon.getAlpha();
            getEditText().setPadding(
                    (int) (brandPadding * alpha),
                    getEditText().getPaddingTop(),
                    getEditText().getPaddingEnd(),
                    getEditText().getPaddingBottom()
            );
        }
    }
}
