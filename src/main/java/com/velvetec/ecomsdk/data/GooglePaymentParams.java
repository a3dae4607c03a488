package com.velvetec.ecomsdk.data;

import unnamed.PaymentParams;

/**
 * Payment parameters for a payment made only through Google Pay.
 */
public class GooglePaymentParams extends PaymentParams {
    
    /**
     * {@link GooglePaymentParams}
     *
     * @param payeeId id payee
     * @param billNumber number of bill itself
     * @param editBillAmount parameter that determines ability for user to change total amount of payment
     * @param currency currency of bill
     * @param description empty by default and used to describe payment
     * @param billAmount of the bill
     */
    public GooglePaymentParams(String payeeId,
                               String billNumber,
                               boolean editBillAmount,
                               String currency,
                               String description,
                               double billAmount) {
        // Passes null for all five attributes; note that description and amount swap order in the
        // delegated call.
        this(payeeId, billNumber, editBillAmount, currency, null, null, null,
                null, null, billAmount, description);
    }
    
    /**
     * {@link GooglePaymentParams}
     *
     * @param payeeId id payee
     * @param billNumber number of bill itself
     * @param editBillAmount parameter that determines ability for user to change total amount of payment
     * @param billCurrency currency of bill
     * @param attr1 additional parameter describing payment
     * @param attr2 additional parameter describing payment
     * @param attr3 additional parameter describing payment
     * @param attr4 additional parameter describing payment
     * @param attr5 additional parameter describing payment
     * @param billAmount of the bill
     * @param description empty by default and used to describe payment
     */
    public GooglePaymentParams(String payeeId,
                               String billNumber,
                               boolean editBillAmount,
                               String billCurrency,
                               String attr1,
                               String attr2,
                               String attr3,
                               String attr4,
                               String attr5,
                               double billAmount,
                               String description) {
        super(
                payeeId,
                billNumber,
                editBillAmount,
                billCurrency,
                attr1, attr2, attr3, attr4, attr5,
                billAmount,
                description);
    }
    
    /**
     * Copies the fields from an existing parameter set.
     */
    public GooglePaymentParams(PaymentParams params) {
        super(params);
    }
    
    @Override
    public String getDescription() {
        return super.getDescription();
    }
}
