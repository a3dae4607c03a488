// Stand-in for the Velvetec eCom SDK interface CommissionScreenView: a HolderView screen.
package unnamed;

public interface CommissionScreenView<A extends BaseActivity2, T extends BasePaymentTransaction> extends HolderView<A, T> {
}
