/*
 * Transaction that adds a token to the base transaction fields and is created through its nested
 * builder. The builder keeps the token in a public field and copies it from an existing
 * transaction.
 */
package unnamed;

import com.velvetec.ecomsdk.data.Bill;

public class TokenPaymentTransaction extends BasePaymentTransaction {

    public final String token;

    private TokenPaymentTransaction(String payeeId, VelvetecCard card, Bill bill, Verify3dData verify3dData, ExtraData extraData, String data) {
        super(payeeId, card, bill, verify3dData, extraData);
        this.token = data;

    }

    @Override
    public String toString() {
        // Token part first, then the base text; for example, token "t" gives
        // TokenPaymentTransaction{token='t'} followed by the base toString.
        return "TokenPaymentTransaction{" +
                "token='" + token + '\'' +
                '}' +
                super.toString();
    }

    /**
     * Builder class
     */
    public static class TokenPaymentTransactionBuilder extends Builder {

        /**
         * Assigned directly by callers; the constructor taking payeeId, card and bill leaves it
         * null.
         */
        public String token;

        public TokenPaymentTransactionBuilder(String payeeId, VelvetecCard card, Bill bill) {
            super(payeeId, card, bill);
        }

        @Override
        public Builder setFees(ShopBill shopBill) {
            return (TokenPaymentTransactionBuilder) super.setFees(shopBill);
        }

        public TokenPaymentTransactionBuilder(TokenPaymentTransaction base) {
            super(base);
            this.token = base.token;
        }

        @Override
        public Builder setBill(ShopBill shopBill) {
            return (TokenPaymentTransactionBuilder) super.setBill(shopBill);
        }

        @Override
        public Builder setExtraData(ShopBill shopBill, String authCode2_0) {
            return (TokenPaymentTransactionBuilder) super.setExtraData(shopBill, authCode2_0);
        }

        @Override
        public Builder setCard(VelvetecCard card) {
            this.card = card;
            return this;
        }

        @Override
        public TokenPaymentTransaction build() {
            // Passes the builder's current token into the new transaction.
            return new TokenPaymentTransaction(payeeId, card, bill, fees, extraData, token);
        }
    }


}
