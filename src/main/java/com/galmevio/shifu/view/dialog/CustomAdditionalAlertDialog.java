/*
 * Builds an AlertDialog around the additional-fields layout, with three text fields prefilled from
 * the arguments. It reports the result through the callback given to the constructor. That
 * callback is kept for the life of this helper, so every dialog shown from one instance reports to
 * it, while each call's original values are captured by that call's button lambdas.
 */
package com.galmevio.shifu.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.galmevio.shifu.R;

/**
 * Asks for the entrance, floor and apartment of a delivery address, filled with the current
 * values. OK reports true with the entered texts, cancel reports false with the values it was
 * given.
 */
public class CustomAdditionalAlertDialog {

    public interface AdditionalFieldsCallback {
        void onResult(boolean isOkay, String entrance, String floor, String apartment);
    }

    private final AdditionalFieldsCallback mCallback;

    public CustomAdditionalAlertDialog(AdditionalFieldsCallback callback) {
        mCallback = callback;
    }

    public void showCustomAdditionalAlertDialog(Context context, String entrance, String floor, String apartment) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_additional_fields, null);
        final EditText etEntrance = view.findViewById(R.id.entranceDialog);
        final EditText etFloor = view.findViewById(R.id.floorDialog);
        final EditText etApartment = view.findViewById(R.id.numberApartmentDialog);
        // setText treats null as empty text, so a null argument shows as an empty field; OK then
        // reports an empty string, while cancel reports the null it was given.
        etEntrance.setText(entrance);
        etFloor.setText(floor);
        etApartment.setText(apartment);

        // The fields are read only when OK is pressed, so they hold what the user typed. Cancel
        // returns the original arguments, so the caller can store the result either way.
        // Dismissing with back or an outside tap runs neither button listener and reports nothing.
        new AlertDialog.Builder(context)
                .setTitle(R.string.additional_fields)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> mCallback.onResult(true,
                        etEntrance.getText().toString(), etFloor.getText().toString(), etApartment.getText().toString()))
                .setNegativeButton(R.string.cancel, (dialog, which) -> mCallback.onResult(false, entrance, floor, apartment))
                .show();
    }
}
