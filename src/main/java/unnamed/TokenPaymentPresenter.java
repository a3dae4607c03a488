/*
 * Presents a token payment. onRestoreState loads the transaction and params from the bundle,
 * onAttach shows their details, and pay hands both to the interactor with this presenter as the
 * listener. The listener methods cast each returned transaction to TokenPaymentTransaction and
 * forward it, or the error, to the view's holder. detachView disposes the interactor.
 */
package unnamed;

import android.os.Bundle;

import com.velvetec.ecomsdk.data.TokenPaymentParams;

import java.io.Serializable;

public class TokenPaymentPresenter extends BasePresenter<TokenTransferView2> implements ErrorListener, Payable {

    public final TokenPaymentInteractor interactor;

    public TokenPaymentTransaction transaction;
    public TokenPaymentParams paymentParams;

    public TokenPaymentPresenter(TokenPaymentInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onSuccess(BasePaymentTransaction transaction) {
        TokenPaymentTransaction newTransaction = (TokenPaymentTransaction) transaction;
        view.getHolder().showPending(newTransaction);
    }

    @Override
    public void onPending(BasePaymentTransaction transaction) {
        TokenPaymentTransaction newTransaction = (TokenPaymentTransaction) transaction;
        view.getHolder().showResult(newTransaction);

    }

    @Override
    public void onCancel(BasePaymentTransaction transaction) {
        TokenPaymentTransaction newTransaction = (TokenPaymentTransaction) transaction;
        view.getHolder().showCancelled(newTransaction);
    }

    @Override
    public void onAttach() {
        // transaction, its card and paymentParams are all dereferenced here, so onRestoreState
        // must have restored them.
        view.showPaymentDetails(paymentParams.getDescription(), transaction.card.cardNumber,
                transaction.getBillAmount(), transaction.getCommissionAmount());
    }

    @Override
    public void pay() {
        view.setLoading(true);

        // Results come back through this presenter's onSuccess, onPending, onCancel and onError.
        interactor.payWithToken(transaction, paymentParams, this);
    }

    @Override
    public void onError(Throwable exception) {
        view.getHolder().onError(exception);
    }

    @Override
    public boolean onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Serializable transaction = savedInstanceState.getSerializable("TRANSACTION");
            this.transaction = (TokenPaymentTransaction) transaction;
            this.paymentParams = (TokenPaymentParams) savedInstanceState.getSerializable("PAYMENT_DATA");

        }

        // Returns true whatever the bundle held.
        return true;
    }

    @Override
    public void detachView() {
        super.detachView();
        interactor.dispose();
    }
}
