/*
 * Google Pay transaction that carries a payment token in place of a card. The card passed to the
 * base is always null, getCard returns null and the builder's setCard ignores its argument. The
 * builder copies the token from an existing transaction or takes it through its public field. Both
 * build methods pass the token to the protected constructor.
 */
package unnamed;

import com.velvetec.ecomsdk.data.Bill;

import java.io.Serializable;

public class GooglePaymentTransaction extends BasePaymentTransaction implements Serializable {

    public final String paymentToken;



    protected GooglePaymentTransaction(String payeeId, Bill bill, Verify3dData verify3dData, ExtraData extraData, String token) {
        // The base always receives null for the card.
        super(payeeId, null, bill, verify3dData, extraData);
        paymentToken = token;
    }

    @Override
    public String toString() {
        return "CardPaymentTransaction{" +
                "payeeId='" + payeeId + '\'' +
                ", card=" + null +
                ", bill=" + bill+
                '}';
    }

    @Deprecated
    @Override
    public VelvetecCard getCard() {
        return null;
    }

    /**
     * Builder class
     */
    public static class GooglePaymentTransactionBuilder extends Builder {
        /**
         * Left null by the constructor that takes payeeId and bill; it must be assigned before
         * building, or the built token is null.
         */
        public String paymentToken;

        public GooglePaymentTransactionBuilder(String payeeId, Bill bill) {
            super(payeeId, null, bill);
        }

        @Override
        public Builder setBill(ShopBill shopBill) {
            return (GooglePaymentTransactionBuilder) super.setBill(shopBill);
        }

        @Override
        public Builder setFees(ShopBill shopBill) {
            return (GooglePaymentTransactionBuilder) super.setFees(shopBill);
        }

        public GooglePaymentTransactionBuilder(GooglePaymentTransaction base) {
            super(base);
            // Copying the token keeps it when a transaction is rebuilt from an existing one.
            this.paymentToken = base.paymentToken;
        }

        @Override
        public Builder setExtraData(ShopBill shopBill, String authCode2_0) {
            return (GooglePaymentTransactionBuilder) super.setExtraData(shopBill, authCode2_0);
        }

        @Deprecated
        @Override
        public Builder setCard(VelvetecCard card) {
            // Returns the builder without storing the card, so card stays null.
            return this;
        }

        @Override
        public BasePaymentTransaction build() {
            return new GooglePaymentTransaction(payeeId, bill, fees, extraData, paymentToken);
        }

        /**
         * Builds the same object as build, typed as GooglePaymentTransaction so that callers can
         * read paymentToken.
         */
        public GooglePaymentTransaction buildGooglePayTransaction() {
            return new GooglePaymentTransaction(payeeId, bill, fees, extraData, paymentToken);
        }
    }
}
