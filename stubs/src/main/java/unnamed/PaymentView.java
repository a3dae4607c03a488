// Stand-in for the Velvetec eCom SDK interface PaymentView: a HolderView screen.
package unnamed;

public interface PaymentView<A extends BaseActivity2, T extends BasePaymentTransaction> extends HolderView<A, T> {
}
