// Stand-in for the Velvetec eCom SDK interface CardPaymentPresenterContract: the card screen presenter.
package unnamed;

public interface CardPaymentPresenterContract extends Presenter<CardPaymentView> {
}
