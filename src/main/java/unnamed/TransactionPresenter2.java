package unnamed;

/**
 * Adds no members. It only binds HolderView to an activity type and a transaction type.
 */
public interface TransactionPresenter2<Activity extends BaseActivity2, T extends BasePaymentTransaction> extends HolderView<Activity, T> {

}
