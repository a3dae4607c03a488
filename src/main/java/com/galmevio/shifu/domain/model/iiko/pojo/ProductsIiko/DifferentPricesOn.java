/*
 * Gson maps a JSON object's price and terminalId keys into this pair, linking one price to one
 * terminal.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DifferentPricesOn {
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("terminalId")
    @Expose
    private String terminalId;

    public Double getPrice() {
        return price;
    }

    /**
     * Accepts a primitive, so price can be left null only by Gson, when the key is absent.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
}
