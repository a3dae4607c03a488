/*
 * Presenter for the verification-code step of a token or Google Pay transaction. onRestoreState
 * takes the transaction from saved extras. confirmTransaction sends the code through the matching
 * presenter provider, and detachView disposes whichever presenters exist. The transaction field
 * set during restore decides the route, so restore has to run before confirmation.
 */
package unnamed;

import android.os.Bundle;

public class TransactionPresenter extends BasePresenter<TokenPaymentView> implements TokenPaymentContract {

    /**
     * onRestoreState sets at most one of these per call; confirmTransaction checks the token
     * transaction first.
     */
    public TokenPaymentTransaction tokenTransaction;
    public GooglePaymentTransaction googlePayTransaction;

    /**
     * confirmTransaction obtains presenters with get(), and detachView disposes one only when
     * hasValue() reports it.
     */
    public final Lazy2<ShopBillResultListener> tokenPresenterProvider;
    public final Lazy2<GooglePayContract> googlePayPresenterProvider;

    public TransactionPresenter(Lazy2<ShopBillResultListener> tokenPresenterProvider, Lazy2<GooglePayContract> googlePayPresenterProvider) {
        this.tokenPresenterProvider = tokenPresenterProvider;
        this.googlePayPresenterProvider = googlePayPresenterProvider;
    }

    @Override
    public boolean onRestoreState(Bundle extras) {

        if (extras != null) {
            // A stored value that is Serializable but not a BasePaymentTransaction throws
            // ClassCastException here.
            BasePaymentTransaction tr = (BasePaymentTransaction) extras.getSerializable("TRANSACTION");
            if (tr != null) {
                if (tr instanceof TokenPaymentTransaction) {
                    tokenTransaction = (TokenPaymentTransaction) tr;
                } else if (tr instanceof GooglePaymentTransaction) {
                    googlePayTransaction = (GooglePaymentTransaction) tr;
                }
            }
        }
        // Returns false for a missing bundle or a transaction of another type, unless an earlier
        // call already set a field.
        return tokenTransaction != null || googlePayTransaction != null;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Both providers are cast to GooglePayPresenterBase, so they must hold subclasses of it.
        if (tokenPresenterProvider.hasValue()) {
            ((GooglePayPresenterBase) tokenPresenterProvider.get()).dispose();
        }
        if (googlePayPresenterProvider.hasValue()) {
            ((GooglePayPresenterBase) googlePayPresenterProvider.get()).dispose();
        }
    }

    @Override
    public void confirmTransaction(String code) {
        // On success each route shows the transaction as pending, and on failure it passes the
        // error to the transaction view.
        if (tokenTransaction != null) {
            ((GooglePayPresenterBase) tokenPresenterProvider.get()).checkStatus(tokenTransaction, code, new ResultListener<TokenPaymentTransaction>() {
                @Override
                public void onResult(TokenPaymentTransaction transaction) {
                    // The view must still be attached when the reply arrives, since it is read
                    // inside the callback.
                    view.getTransactionView().showPending(transaction);
                }

                @Override
                public void onError(Throwable error) {

                    view.getTransactionView().onError(error);
                }
            });
        } else if (googlePayTransaction != null) {
            ((GooglePayPresenterBase) googlePayPresenterProvider.get()).checkStatus(googlePayTransaction, code, new ResultListener<GooglePaymentTransaction>() {
                @Override
                public void onResult(GooglePaymentTransaction transaction) {
                    view.getTransactionView().showPending(transaction);
                }

                @Override
                public void onError(Throwable error) {
                    view.getTransactionView().onError(error);
                }
            });
        }
    }
}
