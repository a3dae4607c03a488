/*
 * Holds a new order's secret, phone, name, datetime, pay, descr and the product and product_kol
 * string arrays, which Gson writes under the same keys. As a Parcelable it can be passed between
 * Android components: writeToParcel flattens the fields, and CREATOR rebuilds an object through
 * the private Parcel constructor, which must read them back in the same order.
 */
package com.galmevio.shifu.domain.model.panda.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewOrderToPanda implements Parcelable {
    @SerializedName("secret")
    @Expose
    private String secret;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("datetime")
    @Expose
    private String datetime;

    @SerializedName("pay")
    @Expose
    private String pay;

    @SerializedName("descr")
    @Expose
    private String descr;

    @SerializedName("product")
    @Expose
    private String[] product;

    @SerializedName("product_kol")
    @Expose
    private String[] product_kol;

    /**
     * Keeps the given arrays by reference, so later changes to the caller's arrays show up in this
     * order.
     */
    public NewOrderToPanda(String secret, String phone, String name, String datetime, String pay, String descr, String[] product, String[] product_kol) {
        this.secret = secret;
        this.phone = phone;
        this.name = name;
        this.datetime = datetime;
        this.pay = pay;
        this.descr = descr;
        this.product = product;
        this.product_kol = product_kol;
    }

    public NewOrderToPanda() {
    }

    /**
     * Reads six strings then two string arrays, matching writeToParcel slot for slot; a new field
     * must be added at the same position in both methods.
     */
    private NewOrderToPanda(Parcel in) {
        secret = in.readString();
        phone = in.readString();
        name = in.readString();
        datetime = in.readString();
        pay = in.readString();
        descr = in.readString();
        // createStringArray returns null when a null array was written, so a null product array
        // survives the round trip.
        product = in.createStringArray();
        product_kol = in.createStringArray();
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setProduct(String[] product) {
        this.product = product;
    }

    public void setProduct_kol(String[] product_kol) {
        this.product_kol = product_kol;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(secret);
        dest.writeString(phone);
        dest.writeString(name);
        dest.writeString(datetime);
        dest.writeString(pay);
        dest.writeString(descr);
        dest.writeStringArray(product);
        dest.writeStringArray(product_kol);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework calls createFromParcel to rebuild an order and newArray to allocate
     * typed arrays.
     */
    public static final Creator<NewOrderToPanda> CREATOR = new Creator<NewOrderToPanda>() {
        @Override
        public NewOrderToPanda createFromParcel(Parcel in) {
            return new NewOrderToPanda(in);
        }

        @Override
        public NewOrderToPanda[] newArray(int size) {
            return new NewOrderToPanda[size];
        }
    };
}
