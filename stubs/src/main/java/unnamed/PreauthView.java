// Stand-in for the Velvetec eCom SDK interface PreauthView: the card-saving screen.
package unnamed;

public interface PreauthView extends BaseView, PaymentCardView {
    TransactionView getTransactionView();
}
