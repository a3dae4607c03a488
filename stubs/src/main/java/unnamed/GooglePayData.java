// Stand-in for the Velvetec eCom SDK class GooglePayData: a Google Pay token with the payee, currency and amount.
package unnamed;

public class GooglePayData {
    public final String token;
    public final String payeeId;
    public final String currency;
    public final double amount;

    public GooglePayData(String token, String payeeId, String currency, double amount) {
        this.token = token;
        this.payeeId = payeeId;
        this.currency = currency;
        this.amount = amount;
    }

    public String getToken() {
        return token;
    }

    public String getPayeeId() {
        return payeeId;
    }
}
