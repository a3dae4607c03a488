// Stand-in for the Velvetec eCom SDK interface CardAndGooglePaymentContract: the commission screen presenter.
package unnamed;

public interface CardAndGooglePaymentContract extends Presenter<CardPaymentView3>, Payable {
}
