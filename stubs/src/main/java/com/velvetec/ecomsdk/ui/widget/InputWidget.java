// Stand-in for the Velvetec eCom SDK input view InputWidget: an EditText with an icon and an error line, checked
// on every change by its OnValidateListener and ValidationRules.
package com.velvetec.ecomsdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetec.ecomsdk.data.style.EditTextStyle;

import unnamed.Formats;
import unnamed.Utils2;

/**
 * Lays out a vertical box: a row with the EditText, which takes the width and the hint from the
 * XML attributes, and a hidden icon, then a hidden error line. The widget is the EditText's own
 * TextWatcher, so each edit runs the listener's check and then validate(). validate() applies the
 * rules in ascending level order, because SparseArray iterates by key, and stops at the first rule
 * that fails. It shows errorText only when the text is invalid, not empty, and
 * Utils2.isBlank(errorText) is false. The result is kept in valid for isValid(), and
 * setLoading(true) disables both the box and the EditText.
 */
public class InputWidget extends LinearLayout implements TextWatcher {
    public final EditText editText;
    public final ImageView iconView;
    public final TextView errorView;
    public final SparseArray<ValidationRule> rules = new SparseArray<>();
    public OnValidateListener onValidateListener;
    public String errorText;
    public boolean valid;
    public boolean loading;

    public InputWidget(Context context) {
        this(context, null);
    }

    public InputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        editText = new EditText(context);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        errorView = new TextView(context);
        errorView.setVisibility(GONE);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(errorView);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        editText.setHint(a.getText(0));
        a.recycle();
        editText.addTextChangedListener(this);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setAmountText(double amount) {
        setText(Formats.amountFormat.format(amount));
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setIcon(int resId, OnIconClickListener listener) {
        iconView.setImageResource(resId);
        iconView.setVisibility(VISIBLE);
        iconView.setOnClickListener(listener == null ? null : v -> listener.onIconClick(this));
    }

    public void setActionIcon(int resId, OnIconClickListener listener) {
        setIcon(resId, listener);
    }

    public String getRawCardNumber() {
        return getText().replaceAll("[\\s-]", "");
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setOnValidateListener(OnValidateListener listener) {
        onValidateListener = listener;
    }

    public void setValidationRule(int level, ValidationRule rule) {
        rules.put(level, rule);
    }

    public void setMaxLength(int length) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setGravity(int gravity) {
        editText.setGravity(gravity);
    }

    /** Checks the text against the rules, and shows the error line when it fails. */
    public boolean validate() {
        String text = getText();
        valid = true;
        for (int i = 0; valid && i < rules.size(); i++) {
            valid = rules.valueAt(i).isValid(text);
        }
        errorView.setText(errorText);
        errorView.setVisibility(valid || text.isEmpty() || Utils2.isBlank(errorText) ? GONE : VISIBLE);
        return valid;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isInputValid() {
        return validate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        setEnabled(!loading);
    }

    public boolean isLoading() {
        return loading;
    }

    public void lockInput() {
        editText.setFocusable(false);
        editText.setCursorVisible(false);
    }

    public void makeReadOnly() {
        lockInput();
        editText.setKeyListener(null);
    }

    public void clearInput() {
        editText.setText("");
    }

    public void setStyle(EditTextStyle style) {
        applyStyle(style, true);
    }

    public void applyEditTextStyle(EditTextStyle style, boolean withHint) {
        applyStyle(style, withHint);
    }

    public void applyStyle(EditTextStyle style, boolean withHint) {
        if (style == null) {
            return;
        }
        if (style.textColor != -1) {
            editText.setTextColor(style.textColor);
        }
        if (withHint && style.hintTextColor != -1) {
            editText.setHintTextColor(style.hintTextColor);
        }
        if (style.errorTextColor != -1) {
            errorView.setTextColor(style.errorTextColor);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The screen's own check of the text (which may call validate()), then the widget's rules.
        boolean accepted = onValidateListener == null || onValidateListener.onInputTextValidate(this, getText());
        valid = validate() && accepted;
        if (onValidateListener != null) {
            onValidateListener.onInputValidated(this);
        }
    }

    /** The screens name these callbacks in three ways; each pair falls through to the next. */
    public interface OnValidateListener {
        default boolean onInputTextValidate(InputWidget view, String text) {
            return validateInput(view, text);
        }

        default boolean validateInput(InputWidget view, String text) {
            return onInputValidate(view, text);
        }

        default boolean onInputValidate(InputWidget view, String text) {
            return true;
        }

        default void onInputValidated(InputWidget view) {
            onInputChanged(view);
        }

        default void onInputChanged(InputWidget view) {
        }
    }

    public interface OnIconClickListener {
        void onIconClick(InputWidget view);
    }

    public interface ValidationRule {
        boolean isValid(String text);
    }

    public interface Listener extends OnValidateListener {
        default void onCardInputDone(InputWidget view) {
        }
    }

    public interface Callback {
        default void updateButtonState(InputWidget view) {
        }
    }
}
