/*
 * Callback for the end of a payment transaction: success, pending, cancelled, or error, the last
 * taken over from ErrorHandler.
 */
package unnamed;

public interface TransactionCallback<T extends BasePaymentTransaction> extends ErrorHandler {

    void onSuccess(BasePaymentTransaction transaction);

    void onPending(BasePaymentTransaction transaction);

    void onCancel(BasePaymentTransaction transaction);

    @Override
    void onError(Throwable error);
}
