/*
 * Shows the commission confirmation for a card-to-card transfer paid with a token.
 * showPaymentDetails lets the base class fill in the details, then sets a MasterCard or Visa icon
 * for each card, writes the formatted numbers, relabels both inputs and sets the pay button text
 * to a transfer label. The target card goes in orderNumberInput and the source card in
 * cardNumberInput. A TokenPaymentPresenter over the SDK token payment service drives it, and the
 * host activity acts as its TransactionView.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.velvetec.ecomsdk.VelvetecSDK;
import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.TokenPaymentParams;
import com.velvetec.ecomsdk.ui.widget.InputWidget;

public class TokenTransferFragment2 extends CommissionPaymentFragment<Presenter, com.velvetec.ecomsdk.ui.token.transfer.TokenTransferActivity, BasePaymentTransaction> implements
        TokenTransferView2, View.OnClickListener {

    @Override
    public void showPaymentDetails(String sourceCard, String targetCard,
                                   double commission, double billAmount) {
        super.showPaymentDetails(sourceCard, targetCard, commission, billAmount);
        String targetPaySystem = CardUtils.detectCardType(targetCard);
        // detectCardType must not return null here. Any type other than MasterCard or Visa leaves
        // the icon untouched.
        if (targetPaySystem.equals("MasterCard")) {
            orderNumberInput.setIcon(R.drawable.ic_mastercard, (InputWidget.OnIconClickListener) null);
        } else if (targetPaySystem.equals("Visa")) {
            orderNumberInput.setIcon(R.drawable.ic_visa, (InputWidget.OnIconClickListener) null);
        }

        String sourcePaySystem = CardUtils.detectCardType(sourceCard);
        if (sourcePaySystem.equals("MasterCard")) {
            cardNumberInput.setIcon(R.drawable.ic_mastercard, (InputWidget.OnIconClickListener) null);
        } else if (sourcePaySystem.equals("Visa")) {
            cardNumberInput.setIcon(R.drawable.ic_visa, (InputWidget.OnIconClickListener) null);
        }

        // Each number is formatted with the payment system detected for it.
        orderNumberInput.setText(CardUtils.formatCardNumber(targetCard, targetPaySystem));
        cardNumberInput.setText(CardUtils.formatCardNumber(sourceCard, sourcePaySystem));

        orderNumberInput.setHint(getString(R.string.transfer_sender_card_title));
        cardNumberInput.setHint(getString(R.string.transfer_recipient_card_title));

        payButton.setText(R.string.btn_transfer);
    }

    @Override
    public TransactionView<BasePaymentTransaction> getHolder() {
        // Raw cast: the host activity must implement TransactionView, or this throws
        // ClassCastException.
        return (TransactionView) getHostActivity();
    }

    @Override
    public int getTitleResId() {
        return R.string.transfer_card_commission_title;
    }

    @Override
    public Presenter createPresenter() {
        return new TokenPaymentPresenter(VelvetecSDK.getTokenPaymentService());
    }


    public static TokenTransferFragment2 newInstance(TokenPaymentTransaction transaction,
                                                     TokenPaymentParams paymentData) {
        // Stores the transaction and params under TRANSACTION and PAYMENT_DATA.
        Bundle args = new Bundle();
        args.putSerializable("TRANSACTION", transaction);
        args.putSerializable("PAYMENT_DATA", paymentData);

        TokenTransferFragment2 tokenTransferFragment = new TokenTransferFragment2();
        tokenTransferFragment.setArguments(args);
        return tokenTransferFragment;
    }
}
