// Stand-in for the Velvetec eCom SDK class TokenAmountRequest: prices a token transaction for a card.
package unnamed;

public class TokenAmountRequest {
    public final TokenPaymentTransaction transaction;
    public final String cardNumber;
    public final PaymentListener listener;

    public TokenAmountRequest(TokenPaymentTransaction transaction, String cardNumber, PaymentListener listener) {
        this.transaction = transaction;
        this.cardNumber = cardNumber;
        this.listener = listener;
    }
}
