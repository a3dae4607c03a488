/*
 * Generic presenter for card-entry screens that restores payment params from the fragment
 * arguments and checks card fields through CardUtils. It also drives card.io scanning when that
 * library is on the classpath. onAttach asks the view to start scan setup, and launchCardScanner
 * opens the scanner activity. onActivityResult then turns the scanned card into a formatted number
 * and an expiry string, which it passes to view.showCardData.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.velvetec.ecomsdk.R;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.io.Serializable;

public class PresenterBase<
        View extends BaseView & PaymentCardView, PaymentParams extends Serializable>
    extends BasePresenter<View> {

  public PaymentParams paymentParams;
  public PaymentParams params;

  /**
   * Both fields receive the same object. With null arguments they keep their previous values, and
   * the result is true only when payment params are present.
   */
  @Override
  public boolean onRestoreState(Bundle arguments) {
    if (arguments != null) {
      paymentParams = params = (PaymentParams) arguments.getSerializable("PAYMENT_DATA");
    }
    return paymentParams != null;
  }

  public boolean isValidCardNumber(String cardNumber) {
    return CardUtils.isCardNumberValid(cardNumber);
  }

  public boolean isValidExpiry(String expiry) {
    return CardUtils.isExpiryValid(expiry);
  }

  public boolean isValidCvv(String cvv) {
    return CardUtils.isCvvValid(cvv);
  }

  @Override
  public void onAttach() {
    if (isCardIoAvailable()) {
      view.startCardScan();
    }
  }

  /**
   * Checks for the card.io classes by reflection, so the scanner is optional at runtime; if either
   * class is missing, scanning is skipped.
   */
  public final boolean isCardIoAvailable() {
    try {
      Class.forName("io.card.payment.CardIOActivity");
      Class.forName("io.card.payment.CreditCard");
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  public void launchCardScanner() {
    Intent scanIntent = new Intent(getContext(), CardIOActivity.class);
    scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
    scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
    scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true);
    scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
    scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);

    String instructionsStr =
        getContext().getResources().getString(R.string.payment_card_scan_instructions);
    scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_INSTRUCTIONS, instructionsStr);
    scanIntent.putExtra(
        CardIOActivity.EXTRA_GUIDE_COLOR,
        ContextCompat.getColor(getContext(), R.color.grey_dark));

    // onActivityResult accepts only results tagged with this same request code, so the two values
    // must stay equal.
    view.startActivityForResult2(scanIntent, 112);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (isCardIoAvailable()
        && requestCode == 112
        && data != null
        && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
      CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
      String expiry = null;
      // If the month or year is 0, expiry stays null. A year above 1000 keeps its last two digits,
      // and a month below 10 gets a leading zero, so month 3 with year 2034 gives "03/34".
      if (scanResult.expiryMonth != 0 && scanResult.expiryYear != 0) {
        if (scanResult.expiryYear > 1000) {
          scanResult.expiryYear = scanResult.expiryYear % 100;
        }
        if (scanResult.expiryMonth < 10) {
          expiry = "0" + scanResult.expiryMonth + "/" + scanResult.expiryYear;
        } else {
          expiry = scanResult.expiryMonth + "/" + scanResult.expiryYear;
        }
      }
      view.showCardData(scanResult.getFormattedCardNumber(), expiry);
    }
  }
}
