// Stand-in for the Velvetec eCom SDK interface CardTransactionCallback: receives a card transaction outcome.
package unnamed;

public interface CardTransactionCallback extends TransactionCallback<CardPaymentTransaction> {
}
