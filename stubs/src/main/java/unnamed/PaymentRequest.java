// Stand-in for the Velvetec eCom SDK class PaymentRequest: payee, card, currency and amount sent to price a payment.
package unnamed;

public class PaymentRequest extends PendingPayment {
    public final String currency;
    public final double amount;

    public PaymentRequest(String payeeId, String cardNumber, String currency, double amount) {
        super(payeeId, cardNumber);
        this.currency = currency;
        this.amount = amount;
    }
}
