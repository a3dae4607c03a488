/*
 * Drives the confirmation step for a payment that is either a token card payment or a Google Pay
 * payment. onRestoreState fills at most one pair of transaction and params from the saved bundle.
 * The rest of the presenter branches on whether the token transaction is set. onAttach shows the
 * bill details for the chosen branch, and pay sends the payment through the matching service and
 * passes each outcome to the view's holder. detachView clears the view and disposes each service
 * whose provider already holds one.
 */
package unnamed;

import android.os.Bundle;

import com.velvetec.ecomsdk.data.GooglePaymentParams;
import com.velvetec.ecomsdk.data.TokenPaymentParams;

public class TokenPaymentPresenter3 extends BasePresenter<TokenPaymentContract2> implements
        TokenPaymentView2 {

    /**
     * The Google Pay pair is used only when the token transaction field is null.
     */
    public GooglePaymentTransaction googlePayTransaction;
    public GooglePaymentParams googleParams;
    public TokenPaymentTransaction transaction;
    public TokenPaymentParams tokenParams;
    public final Lazy2<TokenService> tokenServiceProvider;
    public final Lazy2<GPayService> gPayServiceProvider;

    public TokenPaymentPresenter3(
            Lazy2<TokenService> tokenServiceProvider,
            Lazy2<GPayService> gPayServiceProvider) {
        this.tokenServiceProvider = tokenServiceProvider;
        this.gPayServiceProvider = gPayServiceProvider;
    }

    @Override
    public boolean onRestoreState(Bundle savedInstanceState) {
        // A null bundle leaves all four fields as they were, so the return value then depends on
        // earlier state.
        if (savedInstanceState != null) {
            // Both kinds share the TRANSACTION and PAYMENT_DATA keys. The transaction's runtime
            // type decides how PAYMENT_DATA is cast, so a TokenPaymentTransaction must be saved
            // with TokenPaymentParams and a GooglePaymentTransaction with GooglePaymentParams, or
            // the cast throws ClassCastException.
            BasePaymentTransaction transaction = (BasePaymentTransaction) savedInstanceState.getSerializable("TRANSACTION");
            if (transaction instanceof TokenPaymentTransaction) {
                this.transaction = (TokenPaymentTransaction) transaction;
                this.tokenParams = (TokenPaymentParams) savedInstanceState.getSerializable("PAYMENT_DATA");
            } else if (transaction instanceof GooglePaymentTransaction) {
                this.googlePayTransaction = (GooglePaymentTransaction) transaction;
                this.googleParams = (GooglePaymentParams) savedInstanceState.getSerializable("PAYMENT_DATA");
            }
        }
        // True when either pair is complete. For example, a restored token transaction with no
        // PAYMENT_DATA gives false unless a complete Google Pay pair was already set.
        return (this.transaction != null && this.tokenParams != null)
                || (this.googlePayTransaction != null && this.googleParams != null);
    }

    @Override
    public void detachView() {
        super.detachView();
        // The two providers are checked independently, so both services are disposed when both
        // have been obtained.
        if (this.tokenServiceProvider.hasValue()) {
            this.tokenServiceProvider.get().dispose();
        }

        if (this.gPayServiceProvider.hasValue()) {
            this.gPayServiceProvider.get().dispose();
        }
    }

    @Override
    public void onAttach() {
        // Only the token transaction decides the branch, so a restored Google Pay pair reaches the
        // else branch, which has no payee and passes null in that position.
        if (transaction != null) {
            ((CommissionPaymentFragment) view).showPaymentDetails(
                    tokenParams.getBillNumber(),
                    transaction.payeeId,
                    transaction.getBillAmount(),
                    transaction.getCommissionAmount());
        } else {
            ((CommissionPaymentFragment) view).showPaymentDetails(
                    googleParams.getBillNumber(),
                    null,
                    googlePayTransaction.getBillAmount(),
                    googlePayTransaction.getCommissionAmount());
        }
    }

    @Override
    public void pay() {
        // Loading is switched on before either service call and is not switched off anywhere in
        // this method.
        view.setLoading(true);
        if (transaction != null) {

            // Token branch: the service receives the restored transaction and params, and each
            // callback casts its result back to TokenPaymentTransaction, so the service must
            // report a transaction of that type.
            tokenServiceProvider.get()
                    .payWithToken(this.transaction, this.tokenParams, new ErrorListener() {
                        @Override
                        public void onSuccess(BasePaymentTransaction result) {
                            TokenPaymentTransaction transaction = (TokenPaymentTransaction) result;
                            view.getHolder().showPending(transaction);
                        }

                        @Override
                        public void onPending(BasePaymentTransaction result) {
                            TokenPaymentTransaction transaction = (TokenPaymentTransaction) result;
                            view.getHolder().showResult(transaction);
                        }

                        @Override
                        public void onCancel(BasePaymentTransaction result) {
                            TokenPaymentTransaction transaction = (TokenPaymentTransaction) result;
                            view.getHolder().showCancelled(transaction);
                        }

                        @Override
                        public void onError(Throwable error) {
                            // Errors go straight to the holder; this presenter does not record
                            // them.
                            view.getHolder().onError(error);
                        }
                    });
        } else {
            // Google Pay branch, taken whenever the token transaction is null; its callbacks cast
            // results to GooglePaymentTransaction and reach the same holder methods.
            gPayServiceProvider.get()
                    .confirmGooglePay(this.googlePayTransaction, this.googleParams,
                            new TransactionCallback<GooglePaymentTransaction>() {
                                @Override
                                public void onSuccess(BasePaymentTransaction result) {
                                    GooglePaymentTransaction transaction = (GooglePaymentTransaction) result;
                                    view.getHolder().showPending(transaction);
                                }

                                @Override
                                public void onPending(BasePaymentTransaction result) {
                                    GooglePaymentTransaction transaction = (GooglePaymentTransaction) result;
                                    view.getHolder().showResult(transaction);
                                }

                                @Override
                                public void onCancel(BasePaymentTransaction result) {
                                    GooglePaymentTransaction transaction = (GooglePaymentTransaction) result;
                                    view.getHolder().showCancelled(transaction);
                                }

                                @Override
                                public void onError(Throwable error) {
                                    view.getHolder().onError(error);
                                }
                            });
        }
    }
}
