// Stand-in for the Velvetec eCom SDK class OrderDetailsRequest: prices an order paid with a token.
package unnamed;

public class OrderDetailsRequest extends PaymentRequest {
    public OrderDetailsRequest(String payeeId, String cardNumber, String currency, double amount) {
        super(payeeId, cardNumber, currency, amount);
    }
}
