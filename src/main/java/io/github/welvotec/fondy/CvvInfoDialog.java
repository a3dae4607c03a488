/*
 * Shows a one-button alert that tells the payer where the card's security code is. It picks the
 * four- or three-digit message from a flag kept in the fragment's arguments.
 */
package io.github.welvotec.fondy;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Tells the payer where to find the card's security code: 4 digits on the front, or 3 on the back.
 */
public class CvvInfoDialog extends DialogFragment {
    private static final String IS_CVV_4 = "is_cvv_4";

    /**
     * The flag goes into the arguments Bundle, not a field, because the system recreates a
     * fragment through its no-argument constructor and restores only its arguments.
     */
    public static CvvInfoDialog newInstance(boolean isCvv4) {
        CvvInfoDialog dialog = new CvvInfoDialog();
        Bundle args = new Bundle();
        args.putBoolean(IS_CVV_4, isCvv4);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the dialog was built without newInstance, since then no
        // arguments were set.
        boolean isCvv4 = requireArguments().getBoolean(IS_CVV_4);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.fondy_cvv_info_title)
                .setMessage(isCvv4 ? R.string.fondy_cvv_info_4 : R.string.fondy_cvv_info_3)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
