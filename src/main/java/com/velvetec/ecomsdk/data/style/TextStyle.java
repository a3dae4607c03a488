/*
 * Serializable pair of a text color and a font resource id, which the other style classes use as a
 * building block. The copy constructor copies both values.
 */
package com.velvetec.ecomsdk.data.style;

import androidx.annotation.FontRes;

import java.io.Serializable;

public class TextStyle implements Serializable {
    /**
     * Text color
     */
    public int textColor = -1;

    /**
     * Text font
     */
    @FontRes
    public int font;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setFont(int font) {
        this.font = font;
    }

    /**
     * textColor stays -1 and font stays 0 until they are set.
     */
    public TextStyle() {
    }

    @SuppressWarnings("unused")
    public TextStyle(int textColor, int font) {
        this.textColor = textColor;
        this.font = font;
    }

    /**
     * Null input keeps the defaults, which lets subclass copy constructors pass null straight to
     * super.
     */
    public TextStyle(TextStyle textStyle) {
        if (textStyle != null) {
            this.textColor = textStyle.textColor;
            this.font = textStyle.font;
        }
    }

    @SuppressWarnings("unused")
    public int getTextColor() {
        return textColor;
    }

    @SuppressWarnings("unused")
    public int getFont() {
        return font;
    }
}
