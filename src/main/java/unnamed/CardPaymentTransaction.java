/*
 * Card payment transaction, Serializable so it can be stored in a Bundle, and created only through
 * its nested builder because the constructor is private. The builder starts from payee, card and
 * bill or from an existing transaction.
 */
package unnamed;

import com.velvetec.ecomsdk.data.Bill;

import java.io.Serializable;

public class CardPaymentTransaction extends BasePaymentTransaction implements Serializable {

    private CardPaymentTransaction(String payeeId, VelvetecCard card, Bill bill, Verify3dData verify3dData, ExtraData extraData) {
        super(payeeId, card, bill, verify3dData, extraData);
    }

    @Override
    public String toString() {
        return "CardPaymentTransaction{" +
                "payeeId='" + payeeId + '\'' +
                ", card=" + card +
                ", bill=" + bill+
                '}';
    }


    /**
     * Builder class
     */
    public static class CardPaymentTransactionBuilder extends Builder {

        public CardPaymentTransactionBuilder(String payeeId, VelvetecCard card, Bill bill) {
            super(payeeId, card, bill);
        }

        @Override
        public Builder setBill(ShopBill shopBill) {
            // These overrides only cast the base result; the declared return stays Builder, so
            // chained calls see the base type.
            return (CardPaymentTransactionBuilder) super.setBill(shopBill);
        }

        @Override
        public Builder setFees(ShopBill shopBill) {
            return (CardPaymentTransactionBuilder) super.setFees(shopBill);
        }

        public CardPaymentTransactionBuilder(CardPaymentTransaction base) {
            super(base);
        }

        @Override
        public Builder setExtraData(ShopBill shopBill, String authCode2_0) {
            return (CardPaymentTransactionBuilder) super.setExtraData(shopBill, authCode2_0);
        }

        @Override
        public Builder setCard(VelvetecCard card) {
            // Assigns the field directly instead of calling the base setter.
            this.card = card;
            return this;
        }

        @Override
        public BasePaymentTransaction build() {
            // build and buildCardTransaction create identical objects; only buildCardTransaction
            // returns the concrete type, which PaymentSuccessHandler relies on.
            return new CardPaymentTransaction(payeeId, card, bill, fees, extraData);
        }

        public CardPaymentTransaction buildCardTransaction() {
            return new CardPaymentTransaction(payeeId, card, bill, fees, extraData);
        }
    }
}
