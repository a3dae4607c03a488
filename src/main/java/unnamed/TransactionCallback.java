package unnamed;

/**
 * Receives a transaction's final outcome: success, pending, cancelled or error.
 */
public interface TransactionCallback<T extends BasePaymentTransaction> extends ErrorHandler {

    void onSuccess(T transaction);

    void onPending(T transaction);

    void onCancel(T transaction);

    @Override
    void onError(Throwable error);
}
