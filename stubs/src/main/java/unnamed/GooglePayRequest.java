// Stand-in for the Velvetec eCom SDK class GooglePayRequest: the Google Pay data the token screen sends.
package unnamed;

public class GooglePayRequest extends GooglePayData {
    public GooglePayRequest(String token, String payeeId, String currency, double amount) {
        super(token, payeeId, currency, amount);
    }
}
