/*
 * Presenter type bound to TokenPaymentView3 screens, with no methods added.
 */
package unnamed;

public interface PaymentScreenPresenter extends Presenter<TokenPaymentView3> {
}
