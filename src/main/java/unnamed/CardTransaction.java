/*
 * Card transaction created only through its nested builder, since the private constructor is
 * reachable only inside the class. The builder starts from payee, card and bill or from an
 * existing CardTransaction.
 */
package unnamed;

import com.velvetec.ecomsdk.data.Bill;

public class CardTransaction extends BasePaymentTransaction {

    private CardTransaction(String payeeId, VelvetecCard card, Bill bill, Verify3dData verify3dData, ExtraData extraData) {
        super(payeeId, card, bill, verify3dData, extraData);
    }


    /**
     * Builder class
     */
    public static class CardTransactionBuilder extends Builder {

        public CardTransactionBuilder(String payeeId, VelvetecCard card, Bill bill) {
            super(payeeId, card, bill);
        }

        public CardTransactionBuilder(CardTransaction base) {
            super(base);
        }

        @Override
        public Builder setBill(ShopBill shopBill) {
            return (CardTransactionBuilder) super.setBill(shopBill);
        }

        /**
         * Unlike setBill, setFees and setExtraData declare CardTransactionBuilder as their return
         * type, so chains through them keep the builder's own type.
         */
        @Override
        public CardTransactionBuilder setFees(ShopBill shopBill) {
            return (CardTransactionBuilder) super.setFees(shopBill);
        }

        @Override
        public CardTransactionBuilder setExtraData(ShopBill shopBill, String authCode2_0) {
            return (CardTransactionBuilder) super.setExtraData(shopBill, authCode2_0);
        }

        @Override
        public Builder setCard(VelvetecCard card) {
            // Assigns the field directly instead of calling the base setter.
            this.card = card;
            return this;
        }

        @Override
        public CardTransaction build() {
            // build already returns CardTransaction, so no separate typed build method exists
            // here.
            return new CardTransaction(payeeId, card, bill, fees, extraData);
        }
    }
}
