// Stand-in for the Velvetec eCom SDK class TransferTransaction: a card-to-card transfer with its commission.
package unnamed;

public class TransferTransaction extends Transaction {
    public CardData cardData;

    public double getCommission() {
        return getCommissionAmount();
    }

    public static class Builder {
        public final TransferTransaction transaction;
        public CardData cardData;

        public Builder(TransferTransaction transaction) {
            this.transaction = transaction;
        }

        public TransferTransaction build() {
            transaction.cardData = cardData;
            return transaction;
        }
    }
}
