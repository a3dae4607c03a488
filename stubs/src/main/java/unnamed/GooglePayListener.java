// Stand-in for the Velvetec eCom SDK interface GooglePayListener: receives a Google Pay transaction outcome.
package unnamed;

public interface GooglePayListener<T extends BasePaymentTransaction> extends TransactionCallback<T> {

    static <T extends BasePaymentTransaction> GooglePayListener<T> of(TransactionCallback<?> callback) {
        return new GooglePayListener<T>() {
            public void onSuccess(BasePaymentTransaction transaction) { callback.onSuccess(transaction); }
            public void onPending(BasePaymentTransaction transaction) { callback.onPending(transaction); }
            public void onCancel(BasePaymentTransaction transaction) { callback.onCancel(transaction); }
            public void onError(Throwable error) { callback.onError(error); }
        };
    }
}
