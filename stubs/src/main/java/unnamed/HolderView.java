// Stand-in for the Velvetec eCom SDK interface HolderView: a screen that reports to its host's TransactionView
// (or, on the transfer screens, to its PaymentFlowController).
package unnamed;

public interface HolderView<A extends BaseActivity2, T extends BasePaymentTransaction> extends BaseView {
    TransactionView getHolder();

    TransactionView getTransactionView();

    PaymentFlowController getController();

    boolean isLoading();
}
