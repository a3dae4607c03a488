/*
 * Joins BaseView and TransactionView without adding any members.
 */
package unnamed;

public interface FragmentContainerView<T extends BasePaymentTransaction>
		extends
		BaseView,
		TransactionView<T>
{
}
