/*
 * Holds the look of the payment screens as one serializable bundle. It keeps plain int values for
 * colors, icons and the style type, plus nested button, edit-text, text, block-title and dialog
 * styles. Every field is public and also reachable through setters and getters that only assign or
 * return it. The copy constructor builds a detached copy by passing each non-null nested style
 * through its own copy constructor.
 */
package com.velvetec.ecomsdk.data.style;

import java.io.Serializable;

/**
 * Instances are Serializable, so each nested style type must be Serializable too, and each one
 * shown here is.
 */
public class AppStyle implements Serializable {
    /**
     * Type of application style
     */
    public int type;
    /**
     * Toolbar color
     */
    public int toolbarColor = -1;
    /**
     * Background color
     */
    public int background = -1;

    /**
     * Icon on the successful screen
     */
    public int iconSuccess = -1;
    /**
     * Icon on a screen with an error
     */
    public int iconError = -1;

    /**
     * Style for the button
     */
    public ButtonStyle buttonStyle;
    /**
     * Style for the EditText
     */
    public EditTextStyle editTextStyle;
    /**
     * Style for the TextView
     */
    public TextStyle descriptionTextStyle;
    /**
     * Like every nested style here, these start null. No constructor fills them, so a reader gets
     * null until a caller sets them or copies a style that has them.
     */
    public TextStyle titleTextStyle;
    public TextStyle additionalInfoTextStyle;
    /*For screen payment*/
    public BlockTitleTextStyle blockTitleTextStyle;
    /**
     * Held as plain TextStyle, so only a text color and a font can be given for these elements.
     */
    public TextStyle fingerprintButton;
    public TextStyle paymentDivider;
    /*For successful screen*/
    public TextStyle paymentSuccessDownload;
    /*For dialogs*/
    public DialogStyle dialogStyle;

    /**
     * Set the toolbar color
     *
     * @param toolbarColor
     */
    public void setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    /**
     * Set the background
     *
     * @param background
     */
    public void setBackground(int background) {
        this.background = background;
    }

    /**
     * Set the type of application style
     *
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Set icon on the successful screen
     *
     * @param iconSuccess
     */
    public void setIconSuccess(int iconSuccess) {
        this.iconSuccess = iconSuccess;
    }

    /**
     * Set icon on a screen with an error
     *
     * @param iconError
     */
    public void setIconError(int iconError) {
        this.iconError = iconError;
    }

    /**
     * Set Style for ButtonStyle
     *
     * @param buttonStyle
     */
    public void setButtonStyle(ButtonStyle buttonStyle) {
        // The setters store the caller's object as is, without copying. Later changes to that
        // object show up in this style, unlike values brought in through the copy constructor.
        this.buttonStyle = buttonStyle;
    }


    public void setDescriptionTextStyle(TextStyle descriptionTextStyle) {
        this.descriptionTextStyle = descriptionTextStyle;
    }

    /**
     * Leaves type at 0, the color and icon fields at -1 and every nested style null.
     */
    public AppStyle() {
    }

    /**
     * A null argument is accepted and gives the same state as the no-argument constructor.
     */
    public AppStyle(AppStyle appStyle) {
        if (appStyle != null) {
            this.background = appStyle.background;
            this.toolbarColor = appStyle.toolbarColor;
            this.iconSuccess = appStyle.iconSuccess;
            this.iconError = appStyle.iconError;
            this.type = appStyle.type;
            // Each nested style is rebuilt through its own copy constructor, so editing the copy's
            // nested objects leaves the source untouched. A null nested style stays null in the
            // copy.
            this.buttonStyle = appStyle.buttonStyle != null ? new ButtonStyle(appStyle.buttonStyle) : null;
            this.editTextStyle = appStyle.editTextStyle != null ? new EditTextStyle(appStyle.editTextStyle) : null;
            this.blockTitleTextStyle = appStyle.blockTitleTextStyle != null ? new BlockTitleTextStyle(appStyle.blockTitleTextStyle) : null;
            // new TextStyle always yields a plain TextStyle. If one of these fields holds a
            // subclass instance, such as a BlockTitleTextStyle, its extra fields, like
            // backgroundColor, are not carried into the copy.
            this.paymentDivider = appStyle.paymentDivider != null ? new TextStyle(appStyle.paymentDivider) : null;
            this.fingerprintButton = appStyle.fingerprintButton != null ? new TextStyle(appStyle.fingerprintButton) : null;
            this.descriptionTextStyle = appStyle.descriptionTextStyle != null ? new TextStyle(appStyle.descriptionTextStyle) : null;
            this.titleTextStyle = appStyle.titleTextStyle != null ? new TextStyle(appStyle.titleTextStyle) : null;
            this.additionalInfoTextStyle = appStyle.additionalInfoTextStyle != null ? new TextStyle(appStyle.additionalInfoTextStyle) : null;
            this.paymentSuccessDownload = appStyle.paymentSuccessDownload != null ? new TextStyle(appStyle.paymentSuccessDownload) : null;
            // DialogStyle's copy constructor in turn copies its three TextStyle parts, so the copy
            // is detached two levels deep.
            this.dialogStyle = appStyle.dialogStyle != null ? new DialogStyle(appStyle.dialogStyle) : null;
        }
    }

    @SuppressWarnings("unused")
    public int getToolbarColor() {
        return toolbarColor;
    }

    @SuppressWarnings("unused")
    public int getBackground() {
        return background;
    }

    @SuppressWarnings("unused")
    public int getType() {
        return type;
    }

    @SuppressWarnings("unused")
    public int getIconSuccess() {
        return iconSuccess;
    }

    @SuppressWarnings("unused")
    public int getIconError() {
        return iconError;
    }

    /**
     * Getters return the stored nested objects themselves, not copies. Changes made through a
     * returned style alter this AppStyle as well.
     */
    @SuppressWarnings("unused")
    public ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    @SuppressWarnings("unused")
    public EditTextStyle getEditTextStyle() {
        return editTextStyle;
    }

    public TextStyle getDescriptionTextStyle() {
        return descriptionTextStyle;
    }

    public void setEditTextStyle(EditTextStyle editTextStyle) {
        this.editTextStyle = editTextStyle;
    }

    @SuppressWarnings("unused")
    public BlockTitleTextStyle getBlockTitleTextStyle() {
        return blockTitleTextStyle;
    }

    @SuppressWarnings("unused")
    public TextStyle getFingerprintButton() {
        return fingerprintButton;
    }

    @SuppressWarnings("unused")
    public TextStyle getPaymentDivider() {
        return paymentDivider;
    }

    @SuppressWarnings("unused")
    public void setBlockTitleTextStyle(BlockTitleTextStyle blockTitleTextStyle) {
        this.blockTitleTextStyle = blockTitleTextStyle;
    }

    @SuppressWarnings("unused")
    public void setFingerprintButton(TextStyle fingerprintButton) {
        this.fingerprintButton = fingerprintButton;
    }

    @SuppressWarnings("unused")
    public void setPaymentDivider(TextStyle paymentDivider) {
        this.paymentDivider = paymentDivider;
    }

    public TextStyle getTitleTextStyle() {
        return titleTextStyle;
    }

    @SuppressWarnings("unused")
    public void setTitleTextStyle(TextStyle titleTextStyle) {
        this.titleTextStyle = titleTextStyle;
    }

    public TextStyle getAdditionalInfoTextStyle() {
        return additionalInfoTextStyle;
    }

    @SuppressWarnings("unused")
    public void setAdditionalInfoTextStyle(TextStyle additionalInfoTextStyle) {
        this.additionalInfoTextStyle = additionalInfoTextStyle;
    }

    @SuppressWarnings("unused")
    public TextStyle getPaymentSuccessDownload() {
        return paymentSuccessDownload;
    }

    @SuppressWarnings("unused")
    public void setPaymentSuccessDownload(TextStyle paymentSuccessDownload) {
        this.paymentSuccessDownload = paymentSuccessDownload;
    }

    @SuppressWarnings("unused")
    public DialogStyle getDialogStyle() {
        return dialogStyle;
    }

    /**
     * Stores the reference without copying, like the other setters.
     */
    @SuppressWarnings("unused")
    public void setDialogStyle(DialogStyle dialogStyle) {
        this.dialogStyle = dialogStyle;
    }
}
