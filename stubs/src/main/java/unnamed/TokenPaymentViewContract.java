// Stand-in for the Velvetec eCom SDK interface TokenPaymentViewContract: the card-saving presenter.
package unnamed;

public interface TokenPaymentViewContract extends Presenter<PreauthView> {
}
