package com.velvetec.ecomsdk.data;

import unnamed.PaymentParams;

/**
 * Parameters for paying with a saved card token, along with the mask shown to the user.
 */
public class TokenPaymentParams extends PaymentParams {
    public String cardMask;
    public String token;
    
    public boolean googlePayEnabled;
    public boolean testEnvironment;
    public boolean onlyGooglePay;

    /**
     * {@link TokenPaymentParams}
     *
     * @param payeeId id payee
     * @param billNumber number of bill itself
     * @param editBillAmount parameter that determines ability for user to change total amount of payment
     * @param currency currency of bill
     * @param cardMask card mask
     * @param token card token
     * @param billAmount of bill
     * @param description empty by default and used to describe payment
     */
    public TokenPaymentParams(String payeeId,
                              String billNumber,
                              boolean editBillAmount,
                              String currency,
                              String cardMask,
                              String token,
                              double billAmount,
                              String description) {
        // Uses the parent's constructor without attributes; the Google Pay flags stay false.
        super(payeeId,
                billNumber,
                editBillAmount,
                currency,
                billAmount,
                description);
        this.cardMask = cardMask;
        this.token = token;
    }

    /**
     * {@link TokenPaymentParams}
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
     * @param cardMask card mask
     * @param token card token
     * @param description empty by default and used to describe payment
     */
    public TokenPaymentParams(String payeeId,
                              String billNumber,
                              boolean editBillAmount,
                              String billCurrency,
                              String attr1,
                              String attr2,
                              String attr3,
                              String attr4,
                              String attr5,
                              double billAmount,
                              String cardMask,
                              String token,
                              String description) {
        super(payeeId,
                billNumber,
                editBillAmount,
                billCurrency,
                attr1, attr2, attr3, attr4, attr5,
                billAmount,
                description);
        this.cardMask = cardMask;
        this.token = token;
    }

    /**
     * {@link TokenPaymentParams}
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
     * @param cardMask card mask
     * @param token card token
     * @param description empty by default and used to describe payment
     * @param googlePayOnly check here if you want to launch google payment service without other payment options
     * @param testEnvironment check here if you testing google pay payment
     */
    public TokenPaymentParams(String payeeId,
                              String billNumber,
                              boolean editBillAmount,
                              String billCurrency,
                              String attr1,
                              String attr2,
                              String attr3,
                              String attr4,
                              String attr5,
                              double billAmount,
                              String cardMask,
                              String token,
                              String description,
                              boolean googlePayOnly,
                              boolean testEnvironment) {
        // Sets the shared fields first, then enables Google Pay; swapping these steps would not
        // change the result, since the delegated constructor leaves the flags alone.
        this(payeeId, billNumber, editBillAmount,
                billCurrency, attr1, attr2, attr3, attr4, attr5,
                billAmount, cardMask, token, description);
        this.googlePayEnabled = true;
        this.onlyGooglePay = googlePayOnly;
        this.testEnvironment = testEnvironment;
    }
    
    /**
     * {@link TokenPaymentParams}
     *
     * @param transferParams token transfer params
     * @param description empty by default and used to describe payment
     * @param googlePayOnly check here if you want to launch google payment service without other payment options
     * @param testEnvironment check here if you testing google pay payment
     */
    public TokenPaymentParams(TokenTransferParams transferParams,
                              String description,
                              boolean googlePayOnly,
                              boolean testEnvironment) {
        // Delegates so the transfer fields are copied before the Google Pay flags are set.
        this(transferParams, description);
        this.googlePayEnabled = true;
        this.onlyGooglePay = googlePayOnly;
        this.testEnvironment = testEnvironment;
    }
    
    /**
     * {@link TokenPaymentParams}
     *
     * @param transferParams token transfer params
     * @param description empty by default and used to describe payment
     */
    public TokenPaymentParams(TokenTransferParams transferParams,
                              String description) {
        // editBillAmount is always false here, so a token payment built from a transfer has a
        // fixed amount.
        super(transferParams.getPayeeId(),
                transferParams.getBillNumber(),
                false,
                transferParams.getBillCurrency(),
                transferParams.getAttribute1(),
                transferParams.getAttribute2(),
                transferParams.getAttribute3(),
                transferParams.getAttribute4(),
                transferParams.getAttribute5(),
                transferParams.getBillAmount(),
                description);
        this.cardMask = transferParams.getCardMask();
        this.token = transferParams.getToken();
    }
    
    public String getCardMask() {
        return cardMask;
    }

    @Override
    public String getDescription() {
        return super.getDescription();
    }

    public String getToken() {
        return token;
    }

    public boolean isGooglePayEnabled() {
        return googlePayEnabled;
    }

    public boolean isOnlyGooglePay() {
        return onlyGooglePay;
    }

    public boolean isTestEnvironment() {
        return testEnvironment;
    }

    @Override
    public void setDescription(String description) {
        super.setDescription(description);
    }

    @Override
    public String toString() {
        // The token is printed in clear text, followed by the parent's string after the closing
        // brace.
        StringBuilder sb = new StringBuilder("TokenPaymentParams{");
        sb.append("cardMask='").append(cardMask).append('\'');
        sb.append(", token='").append(token).append('\'');
        sb.append('}');
        sb.append(super.toString());
        return sb.toString();
    }
}
