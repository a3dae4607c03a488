// Stand-in for the Velvetec eCom SDK class GooglePayTransaction: a Google Pay transaction with its token.
package unnamed;

import com.velvetec.ecomsdk.data.Bill;

public class GooglePayTransaction extends GooglePaymentTransaction {
    public GooglePayTransaction(GooglePaymentTransaction t) {
        super(t.payeeId, t.bill, t.fees, t.extraData, t.paymentToken);
    }

    public static class Builder extends GooglePaymentTransactionBuilder {
        public String token;

        public Builder(String payeeId, Bill bill) {
            super(payeeId, bill);
        }

        public GooglePayTransaction build() {
            paymentToken = token;
            return new GooglePayTransaction((GooglePaymentTransaction) super.build());
        }
    }
}
