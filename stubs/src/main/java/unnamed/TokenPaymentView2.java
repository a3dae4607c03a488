// Stand-in for the Velvetec eCom SDK interface TokenPaymentView2: the token commission screen presenter.
package unnamed;

public interface TokenPaymentView2 extends Presenter<TokenPaymentContract2>, Payable {
}
