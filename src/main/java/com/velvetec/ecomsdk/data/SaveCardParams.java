package com.velvetec.ecomsdk.data;

import java.io.Serializable;

/**
 * Parameters for saving a card, with no amount or currency. The empty constructor leaves every
 * field null until setters are called.
 */
public class SaveCardParams implements Serializable {
    public String payeeId;
    public String description;
    public String billNumber;

    /**
     * {@link SaveCardParams}
     *
     * @param payeeId id payee
     * @param description empty by default and used to describe payment
     * @param billNumber number of bill itself
     */
    public SaveCardParams(String payeeId, String description, String billNumber) {
        this.payeeId = payeeId;
        this.description = description;
        this.billNumber = billNumber;
    }

    public SaveCardParams() {
    }

    public String getBillNumber() {
        return billNumber;
    }

    public String getDescription() {
        return description;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }
}
