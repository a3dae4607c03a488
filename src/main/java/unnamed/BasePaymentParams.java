/*
 * Serializable holder for a bill's payment details: payee, bill number, pre-authorization flag,
 * amount and currency, description and five free attribute strings. Amount and currency normally
 * go through setAmount. Besides replacing the current pair, setAmount remembers the last amount
 * and currency that were not UAH as the original bill, so a later switch to a UAH amount keeps the
 * earlier values. The copy constructor runs the full constructor chain and then copies that
 * original pair separately.
 */
package unnamed;

import java.io.Serializable;

public class BasePaymentParams implements Serializable {

    public String payeeId;
    public String billNumber;
    public boolean preAuth;
    public String billCurrency;
    public double billAmount;

    public String description;

    public String attribute1;
    public String attribute2;
    public String attribute3;
    public String attribute4;
    public String attribute5;

    /**
     * Last amount and currency given to setAmount with a currency other than UAH; they stay null
     * and 0.0 until such a call happens.
     */
    public String originalBillCurrency;
    public double originalBillAmount;

    /**
     * Delegates to the six-argument constructor first, so setAmount has already run before the
     * five attributes are assigned.
     */
    public BasePaymentParams(String payeeId, String billNumber, boolean preAuth, String billCurrency, String attribute1, String attribute2, String attribute3, String attribute4, String attribute5, double billAmount, String description) {
        this(payeeId, billNumber, preAuth, billCurrency, billAmount, description);
        this.attribute1 = attribute1;
        this.attribute2 = attribute2;
        this.attribute3 = attribute3;
        this.attribute4 = attribute4;
        this.attribute5 = attribute5;
    }

    public BasePaymentParams(String payeeId, String billNumber, boolean preAuth, String billCurrency, double billAmount, String description) {
        this.payeeId = payeeId;
        this.billNumber = billNumber;
        this.preAuth = preAuth;
        this.billCurrency = billCurrency;
        this.billAmount = billAmount;
        this.description = description;
        // Repeats the two plain assignments above, but also does the original-bill bookkeeping:
        // for 100.0 USD both pairs end up as 100.0 USD, while for 2700.0 UAH the original pair
        // stays null and 0.0.
        setAmount(billAmount, billCurrency);
    }

    /**
     * Copy constructor. The original amount and currency are copied from the source. preAuth is
     * read from the field because getPreAuth returns Y or N.
     */
    public BasePaymentParams(BasePaymentParams params) {
        this(params.getPayeeId(),
                params.getBillNumber(),
                params.preAuth,
                params.getBillCurrency(),
                params.getAttribute1(),
                params.getAttribute2(),
                params.getAttribute3(),
                params.getAttribute4(),
                params.getAttribute5(),
                params.getBillAmount(),
                params.getDescription());
        // The chained constructor sees only the current currency. A source built with 100.0 USD
        // and then given setAmount(2700.0, "UAH") is re-created as 2700.0 UAH with no original
        // pair, and these two lines restore 100.0 USD.
        this.originalBillAmount = params.getOriginalBillAmount();
        this.originalBillCurrency = params.getOriginalBillCurrency();
    }

    /**
     * Only a currency that Utils2.contentEquals does not match with "UAH" overwrites the original
     * pair, so repeated UAH updates keep the first non-UAH amount. The current pair is replaced on
     * every call.
     */
    public void setAmount(double amount, String currency) {
        if (!Utils2.contentEquals(currency, "UAH")) {
            this.originalBillAmount = amount;
            this.originalBillCurrency = currency;
        }
        this.billAmount = amount;
        this.billCurrency = currency;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public double getBillAmount() {
        return billAmount;
    }

    public String getBillCurrency() {
        return billCurrency;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public String getAttribute1() {
        return attribute1;
    }

    public String getAttribute2() {
        return attribute2;
    }

    public String getAttribute3() {
        return attribute3;
    }

    public String getAttribute4() {
        return attribute4;
    }

    public String getAttribute5() {
        return attribute5;
    }

    public String getDescription() {
        return description;
    }

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

    public void setAttribute2(String attribute2) {
        this.attribute2 = attribute2;
    }

    public void setAttribute3(String attribute3) {
        this.attribute3 = attribute3;
    }

    public void setAttribute4(String attribute4) {
        this.attribute4 = attribute4;
    }

    public void setAttribute5(String attribute5) {
        this.attribute5 = attribute5;
    }

    /**
     * Changes only the current currency and skips the original-bill tracking that setAmount
     * performs.
     */
    public void setBillCurrency(String billCurrency) {
        this.billCurrency = billCurrency;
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

    public void setPreAuth(boolean preAuth) {
        this.preAuth = preAuth;
    }

    public String getPreAuth() {
        return preAuth ? "Y" : "N";
    }

    public String getOriginalBillCurrency() {
        return originalBillCurrency;
    }

    public double getOriginalBillAmount() {
        return originalBillAmount;
    }

    @Override
    public String toString() {
        // Includes the original amount and currency as well as the current pair.
        return "BasePaymentParams{" +
                "payeeId='" + payeeId + '\'' +
                ", attribute1='" + attribute1 + '\'' +
                ", attribute2='" + attribute2 + '\'' +
                ", attribute3='" + attribute3 + '\'' +
                ", attribute4='" + attribute4 + '\'' +
                ", attribute5='" + attribute5 + '\'' +
                ", billNumber='" + billNumber + '\'' +
                ", preAuth=" + preAuth +
                ", billCurrency='" + billCurrency + '\'' +
                ", billAmount=" + billAmount +
                ", description='" + description + '\'' +
                ", originalBillCurrency='" + originalBillCurrency + '\'' +
                ", originalBillAmount=" + originalBillAmount +
                '}';
    }
}
