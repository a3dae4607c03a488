/*
 * Carries one payment's payee id, card, bill, fees (Verify3dData) and extra data as a Serializable
 * value, and reads the bill amount and commission from its Bill. The nested Builder starts from a
 * payee, card and bill, or copies an existing transaction. Its set methods derive the bill, fees
 * and extra data from a ShopBill. Its setCard and build throw a NullPointerException here, so
 * callers need a subclass builder that overrides both.
 */
package unnamed;

import com.velvetec.ecomsdk.data.Bill;

import java.io.Serializable;

public class BasePaymentTransaction implements Serializable {

    public final String payeeId;
    public final Bill bill;
    /**
     * Unlike the other fields, card is not final, so it can be replaced after construction.
     */
    public VelvetecCard card;
    public final Verify3dData fees;
    public final ExtraData extraData;

    public BasePaymentTransaction(String payeeId, VelvetecCard card, Bill bill,
                                  Verify3dData fees, ExtraData extraData) {
        this.payeeId = payeeId;
        this.card = card;
        this.bill = bill;
        this.fees = fees;
        this.extraData = extraData;
    }

    public VelvetecCard getCard() {
        return card;
    }

    /**
     * Delegates to bill, so both amount getters and toString need a non-null bill.
     */
    public double getBillAmount() {
        return bill.getBillAmount();
    }

    public double getCommissionAmount() {
        return bill.getCommissionAmount();
    }

    @Override
    public String toString() {
        return "basePaymentTransaction{" +
                "payeeId='" + payeeId + '\'' +
                ", card=" + card +
                ", billAmount=" + getBillAmount() +
                ", commission=" + getCommissionAmount() +
                ", bill=" + bill +
                '}';
    }

    public static class Builder {

        public final String payeeId;
        public Bill bill;
        public VelvetecCard card;
        public Verify3dData fees;
        public ExtraData extraData;

        public Builder(String payeeId, VelvetecCard card, Bill bill) {
            this.payeeId = payeeId;
            this.card = card;
            this.bill = bill;
        }

        /**
         * Copies field references, so the builder and the source transaction share the same Bill,
         * fees and extra data objects until a setter replaces them.
         */
        public Builder(BasePaymentTransaction basePaymentTransaction) {
            this.payeeId = basePaymentTransaction.payeeId;
            this.card = basePaymentTransaction.getCard();
            this.bill = basePaymentTransaction.bill;
            this.fees = basePaymentTransaction.fees;
            this.extraData = basePaymentTransaction.extraData;
        }

        // implemented by the builders of the concrete transactions
        public BasePaymentTransaction.Builder setCard(VelvetecCard card) {
            throw null;
        }

        public BasePaymentTransaction.Builder setFees(ShopBill shopBill) {
            this.fees = new Verify3dData(shopBill);
            return this;
        }

        public BasePaymentTransaction.Builder setBill(ShopBill shopBill) {
            // Replaces the bill given to the constructor with one built from the ShopBill through
            // a BillResponse.
            this.bill = new Bill(new BillResponse(shopBill));
            return this;
        }

        public BasePaymentTransaction.Builder setExtraData(ShopBill shopBill, String product) {
            // Takes the verify id, md and error code from the ShopBill and stores the product
            // alongside them.
            this.extraData = new ExtraData(shopBill.verifyShopBillId, shopBill.md, shopBill.errorCode, product);
            return this;
        }

        // implemented by the builders of the concrete transactions
        public BasePaymentTransaction build() {
            throw null;
        }

    }

}
