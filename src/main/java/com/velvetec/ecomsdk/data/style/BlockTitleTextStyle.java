/*
 * Adds a background color to TextStyle's text color and font. The copy constructor lets TextStyle
 * copy the shared fields, then copies the background itself.
 */
package com.velvetec.ecomsdk.data.style;

import java.io.Serializable;

public class BlockTitleTextStyle extends TextStyle implements Serializable {

    public int backgroundColor = -1;

    public BlockTitleTextStyle() {
        super();
    }

    public BlockTitleTextStyle(BlockTitleTextStyle textStyle) {
        super(textStyle);
        // The super call already accepts null, so this check guards only the extra field.
        if (textStyle != null) {
            this.backgroundColor = textStyle.backgroundColor;
        }
    }

    public BlockTitleTextStyle(int textColor, int textFont, int backgroundColor) {
        super(textColor, textFont);
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
