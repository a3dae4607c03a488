/*
 * A Serializable payment record that is built either from bare amounts or by copying a
 * BillResponse. During the copy, the server's date string is turned into epoch milliseconds using
 * DateFormats.payDateFormat. When that string is missing or fails to parse, payDate stays 0. The
 * setters let callers update the status, receipt link and token after construction, and toString
 * prints most fields on separate lines.
 */
package com.velvetec.ecomsdk.data;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;

import unnamed.BillResponse;
import unnamed.DateFormats;

/**
 * {@link Bill} instance that describe the payment.
 */
public class Bill implements Serializable {
    public String status;

    public double billAmount;
    public double commissionAmount;

    public String receiptUrl;
    public String contractNumber;
    /**
     * Epoch milliseconds of the payment in the default time zone, or 0 when the date is unknown.
     */
    public long payDate;

    public String payeeName;
    public String billId;

    public String cardMask;

    /**
     * Card token; it is copied from the response or assigned later through setToken.
     */
    public String token;

    public String attr1;
    public String attr2;
    public String attr3;
    public String attr4;

    /**
     * Sets only the two amounts; every other reference field stays null and payDate stays 0.
     */
    public Bill(double billAmount, double commissionAmount) {
        this.billAmount = billAmount;
        this.commissionAmount = commissionAmount;
    }

    public String getAttr1() {
        return attr1;
    }

    public String getAttr2() {
        return attr2;
    }

    public String getAttr3() {
        return attr3;
    }

    public String getAttr4() {
        return attr4;
    }

    public double getBillAmount() {
        return billAmount;
    }

    public String getBillId() {
        return billId;
    }

    public String getCardMask() {
        return cardMask;
    }

    public double getCommissionAmount() {
        return commissionAmount;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public long getPayDate() {
        return payDate;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public void setReceiptUrl(String receiptUrl) {
        this.receiptUrl = receiptUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Set token which used to pay this bill
     *
     * @param token card token
     */
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // The four attr fields are left out of this text; the token is included.
        String sb = "Bill{" +
                "\nbillId='" + billId + '\'' +
                ",\nstatus='" + status + '\'' +
                ",\nbillAmount=" + billAmount +
                ",\ncardMask='" + cardMask + '\'' +
                ",\ncommissionAmount=" + commissionAmount +
                ",\nreceiptUrl='" + receiptUrl + '\'' +
                ",\ncontractNumber='" + contractNumber + '\'' +
                ",\npayDate=" + payDate +
                ",\npayeeName='" + payeeName + '\'' +
                ",\ntoken='" + token + '\'' +
                "\n}";
        return sb;
    }

    /**
     * Copies each response field one to one, except that the pay date string is converted to
     * milliseconds.
     */
    public Bill(BillResponse billResponse) {
        this.billId = billResponse.billId;
        this.status = billResponse.status;
        this.receiptUrl = billResponse.receiptUrl;
        this.contractNumber = billResponse.contractNumber;
        Calendar calendar = Calendar.getInstance();
        // Holds the default of 0, which is kept when payDateString is null or parse throws.
        long payDate = 0L;
        try {
            String dateString = billResponse.payDateString;
            if (dateString != null) {
                // The Calendar round trip returns the same instant as Date.getTime on the parsed
                // value.
                calendar.setTime(DateFormats.payDateFormat.parse(dateString));
                payDate = calendar.getTimeInMillis();
            }
        } catch (ParseException e) {
            // A parse error is only printed; construction continues with payDate 0.
            e.printStackTrace();
        }
        this.payDate = payDate;
        this.payeeName = billResponse.payeeName;
        this.token = billResponse.token;
        this.billAmount = billResponse.billAmount;
        this.cardMask = billResponse.cardMask;
        this.commissionAmount = billResponse.commissionAmount;
        this.attr1 = billResponse.attr1;
        this.attr2 = billResponse.attr2;
        this.attr3 = billResponse.attr3;
        this.attr4 = billResponse.attr4;
    }
}
