package com.galmevio.shifu.view.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.galmevio.shifu.R;

/**
 * Shows simple alerts and reports the answer through the callback: true for the positive button,
 * false for the negative one. Closing the alert with back or a tap outside reports nothing, and
 * a null callback is never called. A button with empty text is not shown.
 */
public class ShowAlert {

    public interface AlertCallback {
        void onSuccess(boolean mBoolean);
    }

    private final AlertCallback mCallback;

    public ShowAlert(AlertCallback callback) {
        mCallback = callback;
    }

    /**
     * A message with a single OK button.
     */
    public void showAlertOk(Context context, String message) {
        showAlertOk(context, message, null);
    }

    /**
     * A null title shows no title bar.
     */
    public void showAlertOk(Context context, String message, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> answer(true))
                .show();
    }

    /**
     * A yes/no question.
     */
    public void showAlert(Context context, String message) {
        showCustomAlert(context, message, context.getString(R.string.yes), context.getString(R.string.no));
    }

    /**
     * A message with the given texts on the positive and negative buttons.
     */
    public void showCustomAlert(Context context, String message, String positive, String negative) {
        // The five-argument overload takes the message last and the title second; this overload
        // passes no title.
        showCustomAlert(context, null, positive, negative, message);
    }

    /**
     * Parameter order is title, positive, negative, then message, unlike the four-argument
     * overload.
     */
    public void showCustomAlert(Context context, String title, String positive, String negative, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> answer(true))
                .setNegativeButton(negative, (dialog, which) -> answer(false))
                .show();
    }

    /**
     * A null callback is skipped, so fire-and-forget alerts can pass null.
     */
    private void answer(boolean result) {
        if (mCallback != null) {
            mCallback.onSuccess(result);
        }
    }
}
