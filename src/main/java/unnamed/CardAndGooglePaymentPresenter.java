/*
 * Presents a payment screen for either a card transaction or a Google Pay transaction, whichever
 * was saved in the state bundle. onRestoreState fills at most one field pair from the bundle and
 * reports whether that pair is complete. onAttach then shows the bill details for that pair, and
 * pay sends it to the matching service with callbacks that pass the returned transaction or error
 * to the view's holder. The card branch is chosen whenever cardTransaction is set, so
 * onRestoreState must have succeeded before onAttach or pay. detachView disposes only the services
 * whose wrappers already hold a value.
 */
package unnamed;

import android.os.Bundle;

import com.velvetec.ecomsdk.data.CardPaymentParams;
import com.velvetec.ecomsdk.data.GooglePaymentParams;

public class CardAndGooglePaymentPresenter extends BasePresenter<CardPaymentView3> implements CardAndGooglePaymentContract {

    /**
     * Card-branch state, restored together with cardTransaction and card from the bundle.
     */
    public CardPaymentParams cardPaymentParams;
    public CardPaymentTransaction cardTransaction;

    /**
     * Google Pay branch state, used only when cardTransaction is null.
     */
    public GooglePaymentParams googlePaymentParams;
    public GooglePaymentTransaction googleTransaction;

    /**
     * detachView disposes a service only when its wrapper's hasValue() is true, so it never calls
     * get() just to dispose.
     */
    public final Lazy2<CardPaymentContract> cardServiceProvider;
    public final Lazy2<GooglePayContract> googleServiceProvider;

    // for card payment
    public VelvetecCard card;

    public CardAndGooglePaymentPresenter(Lazy2<CardPaymentContract> cardServiceProvider, Lazy2<GooglePayContract> googleServiceProvider) {
        this.cardServiceProvider = cardServiceProvider;
        this.googleServiceProvider = googleServiceProvider;
    }



    @Override
    public boolean onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The TRANSACTION entry decides the branch; a value of any other type, or none, leaves
            // every field unchanged.
            BasePaymentTransaction transaction = (BasePaymentTransaction) savedInstanceState.getSerializable("TRANSACTION");

            if (transaction instanceof CardPaymentTransaction) {
                this.cardTransaction = (CardPaymentTransaction) transaction;

                // PAYMENT_DATA is shared by both branches and is cast to the params type that
                // matches the restored transaction.
                this.cardPaymentParams = (CardPaymentParams) savedInstanceState.getSerializable("PAYMENT_DATA");

                // CARD may be absent; onAttach and pay then fall back to an empty card number and
                // a null expiry and CVV.
                this.card = (VelvetecCard) savedInstanceState.getSerializable("CARD");
            } else if (transaction instanceof GooglePaymentTransaction) {
                this.googleTransaction = (GooglePaymentTransaction) transaction;

                this.googlePaymentParams = (GooglePaymentParams) savedInstanceState.getSerializable("PAYMENT_DATA");
            }
        }

        // True only when one branch has both its transaction and its params; for example, a card
        // transaction restored without PAYMENT_DATA leaves cardPaymentParams null, so the card
        // half is false.
        return (cardTransaction != null && cardPaymentParams != null)
                || (googleTransaction != null && googlePaymentParams != null);
    }


    @Override
    public void detachView() {
        super.detachView();
        if (cardServiceProvider.hasValue())
            cardServiceProvider.get().dispose();
        if (googleServiceProvider.hasValue())
            googleServiceProvider.get().dispose();
    }

    @Override
    public void onAttach() {
        // Card branch wins whenever cardTransaction is set; otherwise googleTransaction and
        // googlePaymentParams are dereferenced, so they must have been restored.
        if (cardTransaction != null) {
            view.showPaymentDetails(cardPaymentParams.getBillNumber(),
                    card != null ? card.cardNumber : "", cardTransaction.getBillAmount(),
                    cardTransaction.getCommissionAmount());
        } else {
            // Google Pay has no card, so null is passed for the card number where the card branch
            // passes a string.
            view.showPaymentDetails(googlePaymentParams.getBillNumber(), null,
                    googleTransaction.getBillAmount(),
                    googleTransaction.getCommissionAmount());
        }

    }

    @Override
    public void pay() {
        // Loading is switched on before dispatch; the callbacks below only forward to the holder
        // and do not reset it themselves.
        view.setLoading(true);

        if (cardTransaction != null) {
            // Expiry and CVV come from the restored card, or are null when no card was saved.
            cardServiceProvider.get().pay(
                    cardTransaction,
                    cardPaymentParams,
                    card != null ? card.expirationDate : null, card != null ? card.cvv : null,
                    new CardTransactionCallback() {
                        // Each callback casts the returned transaction back to the card type and
                        // forwards it: success to showPending, pending to showResult, cancel to
                        // showCancelled, and errors to onError.
                        @Override
                        public void onSuccess(BasePaymentTransaction backendTransaction2) {
                            CardPaymentTransaction newTransaction = (CardPaymentTransaction) backendTransaction2;
                            view.getHolder().showPending(newTransaction);
                        }

                        @Override
                        public void onPending(BasePaymentTransaction backendTransaction2) {
                            CardPaymentTransaction newTransaction = (CardPaymentTransaction) backendTransaction2;
                            view.getHolder().showResult(newTransaction);
                        }

                        @Override
                        public void onCancel(BasePaymentTransaction data) {
                            CardPaymentTransaction newTransaction = (CardPaymentTransaction) data;
                            view.getHolder().showCancelled(newTransaction);
                        }

                        @Override
                        public void onError(Throwable exception) {
                            view.getHolder().onError(exception);
                        }
                    }
            );

        } else {
            // Same forwarding as the card branch, with every returned transaction cast to
            // GooglePaymentTransaction.
            googleServiceProvider.get().confirmGooglePay(
                    googleTransaction, googlePaymentParams,
                    new TransactionCallback() {
                        @Override
                        public void onSuccess(BasePaymentTransaction backendTransaction) {
                            GooglePaymentTransaction newTransaction = (GooglePaymentTransaction) backendTransaction;
                            view.getHolder().showPending(newTransaction);
                        }

                        @Override
                        public void onPending(BasePaymentTransaction backendTransaction) {
                            GooglePaymentTransaction newTransaction = (GooglePaymentTransaction) backendTransaction;
                            view.getHolder().showResult(newTransaction);
                        }

                        @Override
                        public void onCancel(BasePaymentTransaction data) {
                            GooglePaymentTransaction newTransaction = (GooglePaymentTransaction) data;
                            view.getHolder().showCancelled(newTransaction);
                        }

                        @Override
                        public void onError(Throwable exception) {
                            view.getHolder().onError(exception);
                        }
                    }
            );
        }

    }

}
