/*
 * Carries one order record from a JSON response as Gson maps it, with each field tied to a
 * snake_case key and no logic beyond accessors. Every field is a String, including ids, counts,
 * sums and dates, so the values stay as the text the JSON held. Any arithmetic, comparison or date
 * handling therefore falls to the caller, which must also parse the values and null-check them.
 * Gson accepts a JSON number into a String field, so a key sent as a number still fills its field.
 * A key missing from the JSON leaves its field null.
 */
package com.galmevio.shifu.domain.model.poster.pojo.myOrders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {

    /**
     * Because the id is text, ordering by it is lexicographic: "10" sorts before "9", so parse it
     * before sorting numerically.
     */
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    /**
     * This and the other date fields are stored unparsed, and nothing here keeps them consistent
     * with each other.
     */
    @SerializedName("date_start")
    @Expose
    private String dateStart;
    @SerializedName("date_start_new")
    @Expose
    private String dateStartNew;
    @SerializedName("date_close")
    @Expose
    private String dateClose;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * A count held as text; convert it with Integer.parseInt before doing arithmetic, and guard
     * against null.
     */
    @SerializedName("guests_count")
    @Expose
    private String guestsCount;
    @SerializedName("discount")
    @Expose
    private String discount;
    @SerializedName("bonus")
    @Expose
    private String bonus;
    /**
     * Stored as sent; nothing here links the payment type to the payed amounts that follow.
     */
    @SerializedName("pay_type")
    @Expose
    private String payType;
    /**
     * The payed fields are separate strings, and this class neither checks nor computes that they
     * add up to payedSum.
     */
    @SerializedName("payed_bonus")
    @Expose
    private String payedBonus;
    @SerializedName("payed_card")
    @Expose
    private String payedCard;
    @SerializedName("payed_cash")
    @Expose
    private String payedCash;
    @SerializedName("payed_sum")
    @Expose
    private String payedSum;
    @SerializedName("payed_cert")
    @Expose
    private String payedCert;
    /**
     * The tip is kept apart from sum, and nothing here adds one to the other.
     */
    @SerializedName("tip_sum")
    @Expose
    private String tipSum;
    /**
     * Adding two of these strings concatenates them, so "10" + "5" gives "105"; parse each one to
     * a number first.
     */
    @SerializedName("sum")
    @Expose
    private String sum;
    @SerializedName("spot_id")
    @Expose
    private String spotId;
    @SerializedName("table_id")
    @Expose
    private String tableId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("client_id")
    @Expose
    private String clientId;
    /**
     * Held as received and exposed through a plain getter, with no masking or formatting applied
     * here.
     */
    @SerializedName("card_number")
    @Expose
    private String cardNumber;
    @SerializedName("transaction_comment")
    @Expose
    private String transactionComment;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("print_fiscal")
    @Expose
    private String printFiscal;
    /**
     * Stays text even though it sounds like an amount, so any division or comparison needs parsing
     * first.
     */
    @SerializedName("total_profit")
    @Expose
    private String totalProfit;
    @SerializedName("table_name")
    @Expose
    private String tableName;
    /**
     * The first and last names are separate fields and nothing here joins them, so a display name
     * must be built by the caller.
     */
    @SerializedName("client_firstname")
    @Expose
    private String clientFirstname;
    @SerializedName("client_lastname")
    @Expose
    private String clientLastname;
    /**
     * A separate key from date_close, and nothing here derives one from the other.
     */
    @SerializedName("date_close_date")
    @Expose
    private String dateCloseDate;

    /**
     * Returns null when the key was absent from the JSON, so check for null before comparing.
     */
    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateStartNew() {
        return dateStartNew;
    }

    public void setDateStartNew(String dateStartNew) {
        this.dateStartNew = dateStartNew;
    }

    public String getDateClose() {
        return dateClose;
    }

    public void setDateClose(String dateClose) {
        this.dateClose = dateClose;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGuestsCount() {
        return guestsCount;
    }

    public void setGuestsCount(String guestsCount) {
        this.guestsCount = guestsCount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayedBonus() {
        return payedBonus;
    }

    public void setPayedBonus(String payedBonus) {
        this.payedBonus = payedBonus;
    }

    public String getPayedCard() {
        return payedCard;
    }

    public void setPayedCard(String payedCard) {
        this.payedCard = payedCard;
    }

    public String getPayedCash() {
        return payedCash;
    }

    public void setPayedCash(String payedCash) {
        this.payedCash = payedCash;
    }

    public String getPayedSum() {
        return payedSum;
    }

    public void setPayedSum(String payedSum) {
        this.payedSum = payedSum;
    }

    public String getPayedCert() {
        return payedCert;
    }

    public void setPayedCert(String payedCert) {
        this.payedCert = payedCert;
    }

    public String getTipSum() {
        return tipSum;
    }

    public void setTipSum(String tipSum) {
        this.tipSum = tipSum;
    }

    public String getSum() {
        return sum;
    }

    /**
     * Accepts any text, including null or non-numeric strings, with no validation.
     */
    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getSpotId() {
        return spotId;
    }

    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getTransactionComment() {
        return transactionComment;
    }

    public void setTransactionComment(String transactionComment) {
        this.transactionComment = transactionComment;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPrintFiscal() {
        return printFiscal;
    }

    public void setPrintFiscal(String printFiscal) {
        this.printFiscal = printFiscal;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getClientFirstname() {
        return clientFirstname;
    }

    public void setClientFirstname(String clientFirstname) {
        this.clientFirstname = clientFirstname;
    }

    public String getClientLastname() {
        return clientLastname;
    }

    public void setClientLastname(String clientLastname) {
        this.clientLastname = clientLastname;
    }

    public String getDateCloseDate() {
        return dateCloseDate;
    }

    /**
     * Like every setter here, stores the value as given with no trimming or format check.
     */
    public void setDateCloseDate(String dateCloseDate) {
        this.dateCloseDate = dateCloseDate;
    }

}
