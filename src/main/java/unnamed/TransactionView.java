/*
 * Host-side view for a transaction's outcome: errors, the final result with optional details,
 * pending and cancelled states, and a progress indicator.
 */
package unnamed;

public interface TransactionView<T extends BasePaymentTransaction> {

    void onError(Throwable error);

    void showResult(T transaction);

    <P extends BasePaymentParams> void showResultDetails(T transaction, P params, VelvetecCard card);

    void showPending(BasePaymentTransaction tr);

    void showCancelled(BasePaymentTransaction tr);

    void showProgress();
}
