/*
 * Carries one client's profile and loyalty data from a server response to the rest of the app.
 * Gson fills each field from the JSON key named in its @SerializedName, and with a Gson built to
 * exclude unannotated fields, only the @Expose fields take part. The object can then be passed
 * between Android components either by Java serialization or as a Parcelable. writeToParcel writes
 * the 23 strings with writeValue and then the two lists with writeList, and the Parcel constructor
 * reads them back in exactly that order, so adding, removing or reordering a field means changing
 * both methods the same way.
 */
package com.galmevio.shifu.data.net.api.posterAPI.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseUserInfo implements Serializable, Parcelable {
    /**
     * Pinned so Java-serialized copies stay readable after compatible edits to the class; changing
     * the value makes older serialized data fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID = 3072426524012558559L;
    @Expose
    @SerializedName("client_id")
    private String clientId;
    @Expose
    @SerializedName("firstname")
    private String firstname;
    @Expose
    @SerializedName("lastname")
    private String lastname;
    @Expose
    @SerializedName("patronymic")
    private String patronymic;
    /**
     * Like the other amounts below, the discount is kept as the text that arrived, so any
     * arithmetic needs the caller to parse it and to cope with null when the key is absent.
     */
    @Expose
    @SerializedName("discount_per")
    private String discountPer;
    @Expose
    @SerializedName("bonus")
    private String bonus;
    @Expose
    @SerializedName("total_payed_sum")
    private String totalPayedSum;
    @SerializedName("date_activale")
    @Expose
    private String dateActivale;
    /**
     * Two separate keys, phone and phone_number, feed two independent fields; nothing here copies
     * one into the other, and both are written to and read from the parcel.
     */
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("birthday")
    @Expose
    private String birthday;
    @SerializedName("card_number")
    @Expose
    private String cardNumber;
    @SerializedName("client_sex")
    @Expose
    private String clientSex;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * The three client group fields arrive as separate strings; nothing here checks that the id,
     * name and discount describe the same group.
     */
    @SerializedName("client_groups_id")
    @Expose
    private String clientGroupsId;
    @SerializedName("client_groups_name")
    @Expose
    private String clientGroupsName;
    @SerializedName("client_groups_discount")
    @Expose
    private String clientGroupsDiscount;
    @SerializedName("loyalty_type")
    @Expose
    private String loyaltyType;
    @SerializedName("birthday_bonus")
    @Expose
    private String birthdayBonus;
    /**
     * Elements are whatever Gson builds for untyped JSON, such as maps, lists, strings, doubles or
     * booleans; the field stays null when the key is missing, since Gson only replaces the initial
     * value when it finds the key.
     */
    @SerializedName("accumulation_products")
    @Expose
    private List<Object> accumulationProducts = null;
    /**
     * Read and written after accumulationProducts, with the same rules for element types and null.
     */
    @SerializedName("prize_products")
    @Expose
    private List<Object> prizeProducts = null;

    /**
     * No args constructor for use in serialization
     */
    public ResponseUserInfo() {
    }

    /**
     * Rebuilds an instance from a parcel by reading the values in the order writeToParcel wrote
     * them; readValue returns null for a value written as null, so absent fields stay null after
     * the round trip, and a mismatch in order would put values into the wrong fields.
     */
    protected ResponseUserInfo(Parcel in) {
        // The class loader only matters for Parcelable or Serializable values; for the strings
        // read here it plays no role.
        clientId = (String) in.readValue(String.class.getClassLoader());
        firstname = (String) in.readValue(String.class.getClassLoader());
        lastname = (String) in.readValue(String.class.getClassLoader());
        patronymic = (String) in.readValue(String.class.getClassLoader());
        discountPer = (String) in.readValue(String.class.getClassLoader());
        bonus = (String) in.readValue(String.class.getClassLoader());
        totalPayedSum = (String) in.readValue(String.class.getClassLoader());
        dateActivale = (String) in.readValue(String.class.getClassLoader());
        phone = (String) in.readValue(String.class.getClassLoader());
        phoneNumber = (String) in.readValue(String.class.getClassLoader());
        email = (String) in.readValue(String.class.getClassLoader());
        birthday = (String) in.readValue(String.class.getClassLoader());
        cardNumber = (String) in.readValue(String.class.getClassLoader());
        clientSex = (String) in.readValue(String.class.getClassLoader());
        country = (String) in.readValue(String.class.getClassLoader());
        city = (String) in.readValue(String.class.getClassLoader());
        comment = (String) in.readValue(String.class.getClassLoader());
        address = (String) in.readValue(String.class.getClassLoader());
        clientGroupsId = (String) in.readValue(String.class.getClassLoader());
        clientGroupsName = (String) in.readValue(String.class.getClassLoader());
        clientGroupsDiscount = (String) in.readValue(String.class.getClassLoader());
        loyaltyType = (String) in.readValue(String.class.getClassLoader());
        birthdayBonus = (String) in.readValue(String.class.getClassLoader());
        // readArrayList creates the list itself and yields null for a list written as null
        accumulationProducts = in.readArrayList(Object.class.getClassLoader());
        prizeProducts = in.readArrayList(Object.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel the type, so it
     * must keep that name; createFromParcel delegates to the Parcel constructor and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<ResponseUserInfo> CREATOR = new Creator<ResponseUserInfo>() {
        @Override
        public ResponseUserInfo createFromParcel(Parcel in) {
            return new ResponseUserInfo(in);
        }

        @Override
        public ResponseUserInfo[] newArray(int size) {
            return new ResponseUserInfo[size];
        }
    };

    /**
     * Sets every field directly: the num argument becomes phoneNumber, not phone, and both lists
     * are kept by reference, so later changes by the caller to those lists show up in this object.
     */
    public ResponseUserInfo(String clientId, String firstname, String lastname, String patronymic,
                            String discountPer, String bonus, String totalPayedSum, String dateActivale,
                            String phone, String num, String email, String birthday,
                            String cardNumber, String clientSex, String country, String city,
                            String comment, String address, String clientGroupsId,
                            String clientGroupsName, String clientGroupsDiscount, String loyaltyType, String birthdayBonus, List<Object> accumulationProducts, List<Object> prizeProducts) {
        super();
        this.clientId = clientId;
        this.firstname = firstname;
        this.lastname = lastname;
        this.patronymic = patronymic;
        this.discountPer = discountPer;
        this.bonus = bonus;
        this.totalPayedSum = totalPayedSum;
        this.dateActivale = dateActivale;
        this.phone = phone;
        this.phoneNumber = num;
        this.email = email;
        this.birthday = birthday;
        this.cardNumber = cardNumber;
        this.clientSex = clientSex;
        this.country = country;
        this.city = city;
        this.comment = comment;
        this.address = address;
        this.clientGroupsId = clientGroupsId;
        this.clientGroupsName = clientGroupsName;
        this.clientGroupsDiscount = clientGroupsDiscount;
        this.loyaltyType = loyaltyType;
        this.birthdayBonus = birthdayBonus;
        this.accumulationProducts = accumulationProducts;
        this.prizeProducts = prizeProducts;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getPatronymic() {
        return patronymic;
    }

    public void setPatronymic(String patronymic) {
        this.patronymic = patronymic;
    }

    public String getDiscountPer() {
        return discountPer;
    }

    public void setDiscountPer(String discountPer) {
        this.discountPer = discountPer;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getTotalPayedSum() {
        return totalPayedSum;
    }

    public void setTotalPayedSum(String totalPayedSum) {
        this.totalPayedSum = totalPayedSum;
    }

    public String getDateActivale() {
        return dateActivale;
    }

    public void setDateActivale(String dateActivale) {
        this.dateActivale = dateActivale;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Sets phoneNumber; phone is set separately through setPhone.
     */
    public void setPhoneNumber(String num) {
        this.phoneNumber = num;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getClientSex() {
        return clientSex;
    }

    public void setClientSex(String clientSex) {
        this.clientSex = clientSex;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getClientGroupsId() {
        return clientGroupsId;
    }

    public void setClientGroupsId(String clientGroupsId) {
        this.clientGroupsId = clientGroupsId;
    }

    public String getClientGroupsName() {
        return clientGroupsName;
    }

    public void setClientGroupsName(String clientGroupsName) {
        this.clientGroupsName = clientGroupsName;
    }

    public String getClientGroupsDiscount() {
        return clientGroupsDiscount;
    }

    public void setClientGroupsDiscount(String clientGroupsDiscount) {
        this.clientGroupsDiscount = clientGroupsDiscount;
    }

    public String getLoyaltyType() {
        return loyaltyType;
    }

    public void setLoyaltyType(String loyaltyType) {
        this.loyaltyType = loyaltyType;
    }

    public String getBirthdayBonus() {
        return birthdayBonus;
    }

    public void setBirthdayBonus(String birthdayBonus) {
        this.birthdayBonus = birthdayBonus;
    }

    /**
     * Returns the stored list itself, or null when the response had no such key; callers should
     * check for null before iterating.
     */
    public List<Object> getAccumulationProducts() {
        return accumulationProducts;
    }

    public void setAccumulationProducts(List<Object> accumulationProducts) {
        this.accumulationProducts = accumulationProducts;
    }

    /**
     * Same as getAccumulationProducts: the live list or null.
     */
    public List<Object> getPrizeProducts() {
        return prizeProducts;
    }

    public void setPrizeProducts(List<Object> prizeProducts) {
        this.prizeProducts = prizeProducts;
    }

    /**
     * Zero means no special objects such as file descriptors are among the parcelled values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are ignored. writeValue stores a type tag with each string, so null is written as
     * a tag alone and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(clientId);
        dest.writeValue(firstname);
        dest.writeValue(lastname);
        dest.writeValue(patronymic);
        dest.writeValue(discountPer);
        dest.writeValue(bonus);
        dest.writeValue(totalPayedSum);
        dest.writeValue(dateActivale);
        dest.writeValue(phone);
        dest.writeValue(phoneNumber);
        dest.writeValue(email);
        dest.writeValue(birthday);
        dest.writeValue(cardNumber);
        dest.writeValue(clientSex);
        dest.writeValue(country);
        dest.writeValue(city);
        dest.writeValue(comment);
        dest.writeValue(address);
        dest.writeValue(clientGroupsId);
        dest.writeValue(clientGroupsName);
        dest.writeValue(clientGroupsDiscount);
        dest.writeValue(loyaltyType);
        dest.writeValue(birthdayBonus);
        // writeList writes a null list as a length of -1, which readArrayList turns back into
        // null, and writes each element through writeValue, so an element of a type Parcel cannot
        // marshal makes this call throw a RuntimeException. Maps read back as HashMap, whatever
        // map type Gson produced.
        dest.writeList(accumulationProducts);
        dest.writeList(prizeProducts);
    }
}
