/*
 * Holds one payment as a type, a sum and a currency, mapped from JSON by Gson and carried between
 * Android components either by Java serialization or as a Parcelable.
 */
package com.galmevio.shifu.data.net.api.posterAPI.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Payment implements Serializable, Parcelable {
    /**
     * A fixed id keeps serialized Payment objects readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -3387253267676588384L;
    @Expose
    @SerializedName("type")
    private Integer type;
    @Expose
    @SerializedName("sum")
    private Double sum;
    @Expose
    @SerializedName("currency")
    private String currency;


    /**
     * Reads in the order writeToParcel writes: type, sum, currency; writeValue and readValue carry
     * nulls, so the boxed fields may come back null.
     */
    protected Payment(Parcel in) {
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        sum = (Double) in.readValue(Double.class.getClassLoader());
        currency = (String) in.readValue(String.class.getClassLoader());
    }

    public Payment() {
    }

    public Payment(Integer type, Double sum, String currency) {
        this.type = type;
        this.sum = sum;
        this.currency = currency;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Double getSum() {
        return sum;
    }

    public void setSum(Double sum) {
        this.sum = sum;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeValue(sum);
        dest.writeValue(currency);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Payment> CREATOR = new Parcelable.Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };


}
