/*
 * View type for the payment success screen, hosted by FragmentContainerActivity.
 */
package unnamed;

public interface PaymentSuccessView extends BaseView<FragmentContainerActivity> {
}
