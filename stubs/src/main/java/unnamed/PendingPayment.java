// Stand-in for the Velvetec eCom SDK class PendingPayment: payee and card of a payment whose amount is being priced.
package unnamed;

public class PendingPayment {
    public final String payeeId;
    public final String cardNumber;

    public PendingPayment(String payeeId, String cardNumber) {
        this.payeeId = payeeId;
        this.cardNumber = cardNumber;
    }
}
