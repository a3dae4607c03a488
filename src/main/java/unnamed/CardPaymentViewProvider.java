/*
 * Presenter contract whose attached view is a CardPaymentView, adding no methods.
 */
package unnamed;

public interface CardPaymentViewProvider extends Presenter<CardPaymentView> {

}
