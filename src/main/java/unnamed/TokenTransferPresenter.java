/*
 * A presenter for the token transfer screen. onAttach fills the fragment with the masked source
 * card, its brand icon, the amount and the currency. As the PaymentListener for the interactor, it
 * passes loading, success, failure and error results to the view's flow controller. In onConfirm
 * it either pays straight away or opens a confirmation screen, depending on the commission.
 * transferBill and recipientCardNumber must be set by the fragment's pay click before onConfirm
 * arrives.
 */
package unnamed;

import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.TokenPaymentParams;
import com.velvetec.ecomsdk.data.TokenTransferParams;
import com.velvetec.ecomsdk.ui.widget.InputWidget;

public class TokenTransferPresenter extends PresenterBase<TokenTransferView, TokenTransferParams> implements TokenTransferPresenterContract, PaymentListener {

    public CardData transferBill;
    public String recipientCardNumber;
    public final TokenTransferInteractor paymentContext;

    public TokenTransferPresenter(TokenTransferInteractor paymentContext) {
        this.paymentContext = paymentContext;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // params and view are read only after super.onAttach.
        double billAmount = params.getBillAmount();

        ((TokenTransferFragment) view).showAmount(billAmount);

        String cardNumber = params.getCardMask();
        TokenTransferFragment fragment = (TokenTransferFragment) view;

        fragment.cardNumberInput.setText(cardNumber);
        fragment.cardNumberInput.lockInput();

        // Only the labels MasterCard and Visa get an icon, added with no click listener. Any other
        // label leaves the field without one.
        String cardLabel = CardUtils.getCardType(cardNumber);

        if (cardLabel.equals("MasterCard")) {
            fragment.cardNumberInput.setActionIcon(R.drawable.ic_mastercard, (InputWidget.OnIconClickListener) null);
        } else if (cardLabel.equals("Visa")) {
            fragment.cardNumberInput.setActionIcon(R.drawable.ic_visa, (InputWidget.OnIconClickListener) null);
        }

        // This replaces the raw mask set above with the one formatted for the card type.
        fragment.cardNumberInput.setText(CardUtils.formatCardMask(cardNumber, cardLabel));

        String billCurrency = params.getBillCurrency();

        // An editable amount shows the currency symbol on its own label. Otherwise showCurrency
        // applies the currency to the amount widget.
        if (fragment.amountInput.isEnabled()) {
            fragment.currencyLabel.setText(UiUtils.getCurrencySymbol(fragment.getContext(), billCurrency));
        } else {
            UiUtils.showCurrency(fragment.getHostActivity(), fragment.amountInput, billCurrency);
        }
    }

    @Override
    public void onLoading(Transaction transaction) {
        ((TokenTransferView) view).getController().onTransactionLoading((TransferTransaction) transaction);
    }

    @Override
    public void onSuccess(Transaction transaction) {
        // may receive response from confirm or pay endpoints
        ((TokenTransferView) view).getController().onTransactionSuccess((TransferTransaction) transaction);
    }

    @Override
    public void onFailure(Transaction transaction) {
        // may receive response from confirm or pay endpoints
        ((TokenTransferView) view).getController().onTransactionFailure((TransferTransaction) transaction);
    }

    @Override
    public void onError(Throwable error) {
        ((TokenTransferView) view).getController().onTransactionError(error);
    }

    @Override
    public void onConfirm(Transaction transaction) {
        TransferTransaction paymentTransaction = (TransferTransaction) transaction;

        // The confirmed transaction is a copy of the incoming one with the card data from the pay
        // click added.
        TransferTransaction.Builder builder = new TransferTransaction.Builder(paymentTransaction);

        builder.cardData = transferBill;

        TransferTransaction confirmedTransaction = builder.build();

        TokenPaymentParams tokenPaymentData = new TokenPaymentParams(params, recipientCardNumber);

        // A commission of exactly 0.0 pays by token right away. Any other value, such as 1.5, goes
        // to the controller to show the confirmation with the transaction, the token params and
        // the card data.
        if (paymentTransaction.getCommission() == 0.0) {
            // call pay transaction
            ((TokenTransferInteractorImpl) paymentContext).payByToken(confirmedTransaction, tokenPaymentData, this);
        } else {
            ((TokenTransferView) view).getController().showPaymentConfirmation(confirmedTransaction, tokenPaymentData, transferBill);
        }
    }

    /**
     * Only numbers of at least 1 pass. For example, "1" and "20.5" pass, while "0.99" and
     * non-numeric text such as "abc" fail.
     */
    public boolean validateAmount(String amountStr) {
        try {
            double amount = Double.parseDouble(amountStr);
            if (amount >= 1) {
                return true;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }
}
