/*
 * Turns a ShopBill from the server into the outcome of a payment transaction and reports it.
 * processTransaction rebuilds the transaction with the new bill and card through a builder matched
 * to its concrete type, then picks cancel, pending, success or error from the bill's state.
 * checkStatus sends a verification request with an md value through requestFactory. For a paid or
 * pre-authorized status, it writes the receipt URL, status and token into the transaction's own
 * Bill before handing the transaction back.
 */
package unnamed;

import com.velvetec.ecomsdk.data.Bill;

public class GooglePayPresenterBase<T extends BasePaymentTransaction,
        L extends TransactionCallback<T>> extends RxPresenter implements PaymentResultListener<T> {

    public final CardPaymentService requestFactory;

    public GooglePayPresenterBase(JobExecutor jobExecutor, SchedulerProvider schedulerProvider,
                                  ErrorFactory errorFactory, CardPaymentService requestFactory) {
        super(jobExecutor, schedulerProvider, errorFactory);
        this.requestFactory = requestFactory;
    }

    public void processTransaction(T transaction, L callback,
                                   ShopBill shopBill, VelvetecCard card, BasePaymentParams paymentParams) {
        BasePaymentTransaction.Builder builder = createBuilder(transaction);
        // setCard and build run on the concrete builder returned by createBuilder, because the
        // base builder's versions throw.
        BasePaymentTransaction updatedTransaction = builder.setBill(shopBill).setCard(card).build();

        // The checks run in order, so a bill that is both cancellable and reversible is reported
        // as cancelled. A cancel adds fees, and a pending result adds extra data with the pre-auth
        // product from paymentParams.
        if (Utils.canBeCancelled(shopBill)) {
            callback.onCancel((T) createBuilder((T) updatedTransaction).setFees(shopBill).build());
        } else if (Utils.isReversible(shopBill)) {
            callback.onPending((T) createBuilder((T) updatedTransaction)
                    .setExtraData(shopBill, paymentParams.getPreAuth()).build());
        } else if (Utils.isCompletedStatus(shopBill.status)) {
            callback.onSuccess((T) updatedTransaction);
        } else {
            callback.onError(errorFactory.createCardVerificationError());
        }
    }

    /**
     * Any transaction that is neither a card nor a Google transaction is cast to
     * TokenPaymentTransaction, so a different subtype throws ClassCastException.
     */
    public final BasePaymentTransaction.Builder createBuilder(T transaction) {
        if (transaction instanceof CardPaymentTransaction) {
            return new CardPaymentTransaction.CardPaymentTransactionBuilder((CardPaymentTransaction) transaction);
        } else if (transaction instanceof GooglePaymentTransaction) {
            return new GooglePaymentTransaction.GooglePaymentTransactionBuilder((GooglePaymentTransaction) transaction);
        } else {
            return new TokenPaymentTransaction.TokenPaymentTransactionBuilder((TokenPaymentTransaction) transaction);
        }
    }

    public void checkStatus(T transaction, String md, ResultListener<T> listener) {
        subscribeSingle(requestFactory.verifyCode(transaction, md),
                new CallbackSingleObserver(listener) {
                    @Override
                    public void onSuccess(Object result) {
                        ShopBill shopBill = (ShopBill) result;
                        shopBill.toString();
                        Bill bill = transaction.bill;
                        // Only PAYED and PREAUTH count as success. The transaction's Bill is
                        // updated in place, and the same transaction object is returned.
                        if (Utils.contentEquals(shopBill.status, "PAYED")
                                || Utils.contentEquals(shopBill.status, "PREAUTH")) {
                            bill.setReceiptUrl(shopBill.pdfUrl);
                            bill.setStatus(shopBill.status);
                            bill.setToken(shopBill.token);
                            listener.onResult(transaction);
                        } else {
                            listener.onError(errorFactory.createCardVerificationError());
                        }
                    }
                });
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
