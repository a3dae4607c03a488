// Stand-in for the Velvetec eCom SDK interface PaymentFlowController: the host of the transfer screens.
package unnamed;

public interface PaymentFlowController<T extends BasePaymentTransaction> {
    void onTransactionLoading(T transaction);

    void onTransactionSuccess(T transaction);

    void onTransactionFailure(T transaction);

    void onTransactionError(Throwable error);

    void showPaymentConfirmation(T transaction, com.velvetec.ecomsdk.data.TokenPaymentParams params, CardData card);
}
