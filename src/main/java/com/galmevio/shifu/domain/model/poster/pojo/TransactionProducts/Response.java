/*
 * Holds one line of a Poster transaction as Gson reads it, with every value as text. It has
 * setters for the product id, name, count and both sums, so code can adjust a line after parsing.
 * modificationId and modificatorName are read-only.
 */
package com.galmevio.shifu.domain.model.poster.pojo.TransactionProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A line of a Poster transaction. Sums are in hundredths of the currency; modificatorName joins
 * the modifier names with ", ", a count above one written as "name &times n".
 */
public class Response {
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("modification_id")
    @Expose
    private String modificationId;
    @SerializedName("modificator_name")
    @Expose
    private String modificatorName;
    /**
     * num is text and must be parsed before any arithmetic.
     */
    @SerializedName("num")
    @Expose
    private String num;
    /**
     * Both sums are hundredths, so "10000" reads as 100.00 once parsed and divided by 100.
     */
    @SerializedName("payed_sum")
    @Expose
    private String payedSum;
    @SerializedName("product_sum")
    @Expose
    private String productSum;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getModificationId() {
        return modificationId;
    }

    /**
     * Splitting on ", " recovers each modifier name, with its count suffix where the count is
     * above one.
     */
    public String getModificatorName() {
        return modificatorName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPayedSum() {
        return payedSum;
    }

    public void setPayedSum(String payedSum) {
        this.payedSum = payedSum;
    }

    public String getProductSum() {
        return productSum;
    }

    public void setProductSum(String productSum) {
        this.productSum = productSum;
    }
}
