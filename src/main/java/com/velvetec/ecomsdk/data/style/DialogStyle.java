/*
 * Groups text styles for a dialog's title, description and button. The copy constructor makes a
 * fresh TextStyle for each non-null part, while the getters and setters pass stored references
 * straight through.
 */
package com.velvetec.ecomsdk.data.style;

import java.io.Serializable;

public class DialogStyle implements Serializable {

    public TextStyle title;
    public TextStyle description;
    public TextStyle button;

    /**
     * A null argument leaves all three parts null, matching the no-argument constructor.
     */
    public DialogStyle(DialogStyle dialogStyle) {
        if (dialogStyle != null) {
            // new TextStyle drops the extra fields of any subclass instance stored here.
            this.title = dialogStyle.title != null ? new TextStyle(dialogStyle.title) : null;
            this.description = dialogStyle.description != null ? new TextStyle(dialogStyle.description) : null;
            this.button = dialogStyle.button != null ? new TextStyle(dialogStyle.button) : null;
        }
    }

    public DialogStyle() {
    }

    @SuppressWarnings("unused")
    public TextStyle getTitle() {
        return title;
    }

    @SuppressWarnings("unused")
    public void setTitle(TextStyle title) {
        this.title = title;
    }

    @SuppressWarnings("unused")
    public TextStyle getDescription() {
        return description;
    }

    @SuppressWarnings("unused")
    public void setDescription(TextStyle description) {
        this.description = description;
    }

    @SuppressWarnings("unused")
    public TextStyle getButton() {
        return button;
    }

    @SuppressWarnings("unused")
    public void setButton(TextStyle button) {
        this.button = button;
    }
}
