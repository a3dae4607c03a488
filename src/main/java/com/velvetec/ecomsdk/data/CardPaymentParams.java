package com.velvetec.ecomsdk.data;

import unnamed.PaymentParams;

/**
 * Instance describes payment.
 */
public class CardPaymentParams extends PaymentParams {
    /**
     * Google Pay options; these stay false unless a constructor that takes googlePayOnly and
     * testEnvironment is used.
     */
    public boolean googlePayEnabled;
    
    public boolean testEnvironment;
    
    public boolean onlyGooglePay;

    /**
     * {@link CardPaymentParams}
     *
     * @param payeeId id payee
     * @param billNumber number of bill itself
     * @param editBillAmount parameter that determines ability for user to change total amount of payment
     * @param currency currency of bill
     * @param Description empty by default and used to describe payment
     * @param billAmount of the bill
     * @param googlePayOnly check here if you want to launch google payment service without other payment options
     * @param testEnvironment check here if you testing google pay payment
     */
    public CardPaymentParams(String payeeId, String billNumber, boolean editBillAmount, String currency, String Description, double billAmount, boolean googlePayOnly, boolean testEnvironment) {
        // The attr1 to attr5 values passed here are null. The order of arguments differs from this
        // constructor's own signature: amount comes before description.
        this(payeeId, billNumber, editBillAmount, currency, null,
                null, null, null, null, billAmount, Description, googlePayOnly, testEnvironment);
    }

    /**
     * {@link CardPaymentParams}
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
     * @param googlePayOnly check here if you want to launch google payment service without other payment options
     * @param testEnvironment check here if you testing google pay payment 
     */
    public CardPaymentParams(String payeeId,
                             String billNumber,
                             boolean editBillAmount,
                             String billCurrency,
                             String attr1,
                             String attr2,
                             String attr3,
                             String attr4,
                             String attr5,
                             double billAmount,
                             String description,
                             boolean googlePayOnly,
                             boolean testEnvironment) {
        super(payeeId,
                billNumber,
                editBillAmount,
                billCurrency,
                attr1, attr2, attr3, attr4, attr5,
                billAmount,
                description);
        // Any constructor that takes the Google Pay flags turns Google Pay on; googlePayOnly then
        // decides whether other options are hidden.
        this.googlePayEnabled = true;
        this.onlyGooglePay = googlePayOnly;
        this.testEnvironment = testEnvironment;
    }

    /**
     * {@link CardPaymentParams}
     *
     * @param payeeId id payee
     * @param billNumber number of bill itself
     * @param editBillAmount parameter that determines ability for user to change total amount of payment
     * @param currency currency of bill
     * @param description empty by default and used to describe payment
     * @param billAmount of the bill
     */
    public CardPaymentParams(String payeeId, String billNumber, boolean editBillAmount, String currency, String description, double billAmount) {
        // Uses the parent's constructor without attributes; the Google Pay flags keep their
        // default of false.
        super(payeeId,
                billNumber,
                editBillAmount,
                currency,
                billAmount,
                description);
    }

    /**
     * {@link CardPaymentParams}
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
    public CardPaymentParams(String payeeId,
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
        super(payeeId,
                billNumber,
                editBillAmount,
                billCurrency,
                attr1, attr2, attr3, attr4, attr5,
                billAmount,
                description);
    }
    
    @Override
    public String getDescription() {
        return super.getDescription();
    }

    public boolean isGooglePayEnabled() {
        return googlePayEnabled;
    }

    public boolean isGoogleTestEnvironment() {
        return testEnvironment;
    }

    public boolean isOnlyGooglePay() {
        return onlyGooglePay;
    }

    @Override
    public void setDescription(String description) {
        super.setDescription(description);
    }
}
