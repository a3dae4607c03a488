/*
 * Error dialog for failed fingerprint checks that sets its title, description and confirm button
 * text from fingerprint error string resources.
 */
package unnamed;

import android.content.Context;

import com.velvetec.ecomsdk.R;

public class FingerprintErrorDialog extends InfoDialog2 {

  public FingerprintErrorDialog(TokenPaymentFragment3 fragment, Context context) {
    super(context);
    setTitle(R.string.dialog_error_fp_title);
    setDescription(R.string.dialog_error_fp_description);
    confirmButton.setText(R.string.dialog_error_fp_btn);
  }
}
