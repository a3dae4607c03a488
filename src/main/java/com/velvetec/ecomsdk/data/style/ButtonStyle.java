package com.velvetec.ecomsdk.data.style;

import androidx.annotation.FontRes;

import java.io.Serializable;

/**
 * Button colors and cornerRadius start at -1 (-1.0F for the radius), textFont at 0. Pressed colors
 * are kept separately from normal ones, so setting only the normal color leaves the pressed one at
 * -1.
 */
public class ButtonStyle implements Serializable {
    /**
     * Color of the button text
     */
    public int textColor = -1;
    /**
     * Color of the button text at the moment of touch
     */
    public int textColorPressed = -1;
    /**
     * Button background
     */
    public int backgroundColor = -1;
    /**
     * Button background at the moment of touch
     */
    public int backgroundColorPressed = -1;
    /**
     * Button Radius
     */
    public float cornerRadius = -1.0F;
    /**
     * Font of the button text
     */
    @FontRes
    public int textFont;

    /**
     * Set the text color button
     *
     * @param textColor
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Set the background color button
     *
     * @param backgroundColor
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Set the text color button at the moment of touch
     *
     * @param textColorPressed
     */
    public void setTextColorPressed(int textColorPressed) {
        this.textColorPressed = textColorPressed;
    }

    /**
     * Set the background color button at the moment of touch
     *
     * @param backgroundColorPressed
     */
    public void setBackgroundColorPressed(int backgroundColorPressed) {
        this.backgroundColorPressed = backgroundColorPressed;
    }

    /**
     * Set radius corners button
     *
     * @param cornerRadius
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * Set the font of the button text
     *
     * @param textFont
     */
    public void setTextFont(@FontRes int textFont) {
        this.textFont = textFont;
    }

    /**
     * Leaves all fields at their declared defaults.
     */
    public ButtonStyle() {
    }

    /**
     * Field-by-field copy. All fields are primitives, so the copy shares nothing with the source.
     * A null source yields the defaults. A field added to the class must also be copied here, or
     * copies silently keep its default.
     */
    public ButtonStyle(ButtonStyle buttonStyle) {
        if (buttonStyle != null) {
            this.textColor = buttonStyle.textColor;
            this.textColorPressed = buttonStyle.textColorPressed;
            this.backgroundColor = buttonStyle.backgroundColor;
            this.backgroundColorPressed = buttonStyle.backgroundColorPressed;
            this.cornerRadius = buttonStyle.cornerRadius;
            this.textFont = buttonStyle.textFont;
        }
    }

    @SuppressWarnings("unused")
    public int getTextColor() {
        return textColor;
    }

    @SuppressWarnings("unused")
    public int getTextColorPressed() {
        return textColorPressed;
    }

    @SuppressWarnings("unused")
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @SuppressWarnings("unused")
    public int getBackgroundColorPressed() {
        return backgroundColorPressed;
    }

    @SuppressWarnings("unused")
    public float getCornerRadius() {
        return cornerRadius;
    }

    @SuppressWarnings("unused")
    public int getTextFont() {
        return textFont;
    }
}
