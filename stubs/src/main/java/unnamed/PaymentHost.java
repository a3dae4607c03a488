// Stand-in for the Velvetec eCom SDK interface PaymentHost: the host activity of the token screens.
package unnamed;

public interface PaymentHost<T extends BasePaymentTransaction> extends TransactionView<T> {
}
