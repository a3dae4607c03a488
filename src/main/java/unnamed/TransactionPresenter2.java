package unnamed;

/**
 * Binds HolderView to an activity type and a transaction type; the commission screens show the details.
 */
public interface TransactionPresenter2<Activity extends BaseActivity2, T extends BasePaymentTransaction> extends HolderView<Activity, T> {
    void showPaymentDetails(String orderNumber, String cardNumber, double amount, double commission);

}
