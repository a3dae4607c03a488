// Stand-in for the Velvetec eCom SDK interface PaymentListener: receives a prepared transaction or an error;
// a transfer listener also gets the steps of its transfer (loading, success, failure, confirm).
package unnamed;

public interface PaymentListener<T extends BasePaymentTransaction> extends ErrorHandler {
    /** A transfer listener takes a result as the success of its transfer. */
    default void onResult(T transaction) {
        onSuccess((Transaction) transaction);
    }

    default void onConfirm(T transaction) {
        onResult(transaction);
    }

    default void onLoading(Transaction transaction) {
    }

    default void onSuccess(Transaction transaction) {
    }

    default void onFailure(Transaction transaction) {
    }

    default void onConfirm(Transaction transaction) {
    }
}
