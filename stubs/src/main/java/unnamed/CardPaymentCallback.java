// Stand-in for the Velvetec eCom SDK class CardPaymentCallback: takes the priced card transaction to the commission screen.
package unnamed;

public class CardPaymentCallback implements PaymentListener<CardPaymentTransaction> {
    public final CardPaymentPresenter presenter;

    public CardPaymentCallback(CardPaymentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(CardPaymentTransaction transaction) {
        presenter.view.setLoading(false);
        CardData card = presenter.cardData;
        presenter.view.getHolder().showResultDetails(transaction, presenter.params,
                new VelvetecCard(card.cardNumber, card.expirationDate, card.cvv));
    }

    @Override
    public void onError(Throwable error) {
        presenter.view.setLoading(false);
        presenter.view.getHolder().onError(error);
    }
}
