// Stand-in for the Velvetec eCom SDK interface TokenPaymentContract: a token screen presenter.
package unnamed;

public interface TokenPaymentContract extends Presenter<TokenPaymentView> {
    void confirmTransaction(String code);
}
