package com.velvetec.ecomsdk.data.style;

import androidx.annotation.FontRes;

import java.io.Serializable;

public class EditTextStyle implements Serializable {
    /**
     * Text color EditText
     */
    public int textColor = -1;
    /**
     * Color of the EditText hints
     */
    public int hintTextColor = -1;
    /**
     * Color of the EditText error text
     */
    public int errorTextColor = -1;
    /**
     * The text font of the EditText
     */
    @FontRes
    public int textFont;
    /**
     * The font of the EditText hints
     */
    @FontRes
    public int hintFont;
    /**
     * The font of the EditText error text
     */
    @FontRes
    public int errorFont;

    /**
     * Set the EditText text color
     *
     * @param textColor
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Set the EditText hints color
     *
     * @param hintTextColor
     */
    public void setHintTextColor(int hintTextColor) {
        this.hintTextColor = hintTextColor;
    }

    /**
     * Set the color of the EditText error text
     *
     * @param errorTextColor
     */
    public void setErrorTextColor(int errorTextColor) {
        this.errorTextColor = errorTextColor;
    }

    /**
     * Set font text EditText
     *
     * @param textFont
     */
    public void setTextFont(@FontRes int textFont) {
        this.textFont = textFont;
    }

    /**
     * Set the font of the EditText hints
     *
     * @param hintFont
     */
    public void setHintFont(@FontRes int hintFont) {
        this.hintFont = hintFont;
    }

    /**
     * Font settings error text EditText
     *
     * @param errorFont
     */
    public void setErrorFont(@FontRes int errorFont) {
        this.errorFont = errorFont;
    }

    public EditTextStyle() {
    }

    /**
     * All six parameters are ints: three colors first, then three fonts in the same text, hint,
     * error order. Swapping two arguments still compiles and just stores the wrong value.
     */
    @SuppressWarnings("unused")
    public EditTextStyle(int textColor, int hintTextColor, int errorTextColor, int textFont, int hintFont, int errorFont) {
        this.textColor = textColor;
        this.hintTextColor = hintTextColor;
        this.errorTextColor = errorTextColor;
        this.textFont = textFont;
        this.hintFont = hintFont;
        this.errorFont = errorFont;
    }

    /**
     * Copies all six primitive fields, so the copy is independent. A null source yields the
     * defaults. Fields added later must be copied here as well.
     */
    public EditTextStyle(EditTextStyle editTextStyle) {
        if (editTextStyle != null) {
            this.textColor = editTextStyle.textColor;
            this.hintTextColor = editTextStyle.hintTextColor;
            this.errorTextColor = editTextStyle.errorTextColor;
            this.textFont = editTextStyle.textFont;
            this.hintFont = editTextStyle.hintFont;
            this.errorFont = editTextStyle.errorFont;
        }
    }

    @SuppressWarnings("unused")
    public int getTextColor() {
        return textColor;
    }

    @SuppressWarnings("unused")
    public int getHintTextColor() {
        return hintTextColor;
    }

    @SuppressWarnings("unused")
    public int getErrorTextColor() {
        return errorTextColor;
    }

    @SuppressWarnings("unused")
    public int getTextFont() {
        return textFont;
    }

    @SuppressWarnings("unused")
    public int getHintFont() {
        return hintFont;
    }

    @SuppressWarnings("unused")
    public int getErrorFont() {
        return errorFont;
    }
}
