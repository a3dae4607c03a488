// Stand-in for the Velvetec eCom SDK interface TokenPaymentView: a token screen.
package unnamed;

public interface TokenPaymentView extends HolderView {
}
