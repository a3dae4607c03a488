/*
 * Abstract screen that shows a read-only summary of a payment with commission: order number, card
 * number, amount, commission, their total and a pay button. initViews binds the widgets, locks
 * every input and registers the pay button listener. applyStyle restyles the widgets from an
 * AppStyle, and showPaymentDetails fills them with values. applyStyle, setLoading and
 * showPaymentDetails all use the widget fields, so they rely on initViews having run first. A pay
 * tap is forwarded to the presenter only when it implements Payable.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.style.AppStyle;
import com.velvetec.ecomsdk.data.style.EditTextStyle;
import com.velvetec.ecomsdk.ui.widget.BtnWidget;
import com.velvetec.ecomsdk.ui.widget.InputWidget;

public abstract class CommissionPaymentFragment<
    P extends Presenter,
    A extends FragmentContainerActivity,
    T extends BasePaymentTransaction>
    extends BaseFragment2<P, A>
    implements CommissionScreenView<A, T>, View.OnClickListener, StyledView {
  public BtnWidget payButton;
  public InputWidget orderNumberInput;
  public InputWidget cardNumberInput;
  public InputWidget amountInput;
  public InputWidget commissionInput;
  public TextView totalAmountText;
  public TextView totalAmountHintText;

  /**
   * Packs the transaction and the payment params under the "TRANSACTION" and "PAYMENT_DATA" keys.
   * PresenterBase.onRestoreState reads the params back with the "PAYMENT_DATA" key, so the key
   * strings must stay in step.
   */
  public static Bundle createArguments(
      BasePaymentTransaction transaction, BasePaymentParams paymentData) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("TRANSACTION", transaction);
    bundle.putSerializable("PAYMENT_DATA", paymentData);
    return bundle;
  }

  @Override
  public void applyStyle(AppStyle style) {
    super.applyStyle(style);
    // The base style is applied first; a null style leaves the widgets as the layout defines them.
    if (style == null) {
      return;
    }

    final TextView amountTitle = (TextView) findView(R.id.txt_commission_payment_details_title);
    final TextView totalAmountTitle = (TextView) findView(R.id.txt_commission_total_payment_title);

    /* Apply edittext style */
    EditTextStyle editTextStyle = style.getEditTextStyle();
    amountInput.setStyle(editTextStyle);
    commissionInput.setStyle(editTextStyle);
    orderNumberInput.applyStyle(editTextStyle, false);
    cardNumberInput.applyStyle(editTextStyle, false);
    payButton.setStyle(style.getButtonStyle());

    // A text colour of -1 and a font id of 0 count as unset, so in those cases the total labels
    // keep their layout colour and font.
    if (editTextStyle != null) {
      if (editTextStyle.getTextColor() != -1) {
        totalAmountText.setTextColor(editTextStyle.getTextColor());
        totalAmountHintText.setTextColor(editTextStyle.getTextColor());
      }
      if (editTextStyle.getTextFont() != 0) {
        totalAmountText.setTypeface(
            ResourcesCompat.getFont(getHostActivity(), editTextStyle.getTextFont()));
        totalAmountHintText.setTypeface(
            ResourcesCompat.getFont(getHostActivity(), editTextStyle.getTextFont()));
      }
    }

    /* Apply blockTitle style */
    Utils2.applyTextStyle(amountTitle, style.getBlockTitleTextStyle());
    Utils2.applyTextStyle(totalAmountTitle, style.getBlockTitleTextStyle());
  }

  /**
   * All four inputs are made read-only because this screen only displays values; the pay button is
   * the only view given a click listener here.
   */
  @Override
  public void initViews() {
    orderNumberInput = (InputWidget) findView(R.id.iw_commission_order_number);
    cardNumberInput = (InputWidget) findView(R.id.iw_commission_card_number);
    amountInput = (InputWidget) findView(R.id.iw_commission_amount);
    commissionInput = (InputWidget) findView(R.id.iw_commission);
    totalAmountText = (TextView) findView(R.id.txt_commission_total_amount);
    totalAmountHintText = (TextView) findView(R.id.txt_commission_total_amount_hint);
    payButton = (BtnWidget) findView(R.id.btn_pay);
    payButton.setOnClickListener(this);

    orderNumberInput.makeReadOnly();
    cardNumberInput.makeReadOnly();
    amountInput.makeReadOnly();
    commissionInput.makeReadOnly();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_commission;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btn_pay) {
      // If the presenter does not implement Payable, tapping pay does nothing.
      if (presenter instanceof Payable) {
        ((Payable) presenter).pay();
      }
    } else if (id == R.id.btn_back) {
      getHostActivity().onBackPressed();
    }
  }

  @Override
  public void setLoading(boolean isLoading) {
    payButton.setLoading(isLoading);
  }

  public void showPaymentDetails(
      String orderNumber, String cardNumber, double amount, double commission) {
    if (Utils2.isBlank(orderNumber)) {
      orderNumberInput.setVisibility(View.GONE);
    } else {
      orderNumberInput.setText(orderNumber);
    }

    if (!TextUtils.isEmpty(cardNumber)) {
      /* Show card type drawable depending on card number*/
      String cardType = CardUtils.getCardType(cardNumber);
      // Only MasterCard and Visa get an icon. Other card types keep the widget's default icon, but
      // their numbers are still formatted.
      if (cardType.equals("MasterCard")) {
        cardNumberInput.setIcon(R.drawable.ic_mastercard, (InputWidget.OnIconClickListener) null);
      } else if (cardType.equals("Visa")) {
        cardNumberInput.setIcon(R.drawable.ic_visa, (InputWidget.OnIconClickListener) null);
      }
      cardNumber = CardUtils.formatCardNumber(cardNumber, cardType);
      cardNumberInput.setText(cardNumber);
    } else {
      cardNumberInput.setVisibility(View.GONE);
    }

    amountInput.setAmountText(amount);
    commissionInput.setAmountText(commission);
    // The total is first written as plain String.valueOf text, then read back, parsed and
    // rewritten. For example, amount 100.0 and commission 1.5 give "101.5", which is then passed
    // through Formats.amountFormat with the currency appended.
    totalAmountText.setText(String.valueOf(amount + commission));

    String currency = getString(R.string.currency_uah);
    Utils2.setAmountText(getHostActivity(), amountInput, currency);
    Utils2.setAmountText(getHostActivity(), commissionInput, currency);


    String amountStr = totalAmountText.getText().toString();
    double amountDouble = Double.parseDouble(amountStr);
    amountStr = Formats.amountFormat.format(amountDouble) + " " + currency;
    totalAmountText.setText(amountStr);
  }
}
