// Stand-in for the Velvetec eCom SDK interface ActivityView: a HolderView screen.
package unnamed;

public interface ActivityView<A extends BaseActivity2, T extends BasePaymentTransaction> extends HolderView<A, T> {
}
