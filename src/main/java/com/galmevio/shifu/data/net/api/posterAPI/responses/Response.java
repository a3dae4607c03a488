/*
 * Holds one client record from a JSON response, with every field kept as a String under its own
 * key, so numbers, dates and flags stay as the text the server sent. Gson fills it through the
 * field annotations, and it can be carried by Java serialization or as a Parcelable. Parcelling
 * writes the 24 fields with writeValue in declaration order, and createFromParcel reads them back
 * in the same order into a default-constructed instance, so the two lists must change together.
 */
package com.galmevio.shifu.data.net.api.posterAPI.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Response implements Serializable, Parcelable {


    /**
     * A fixed id keeps serialized instances readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 2365300086383459666L;


    @Expose
    @SerializedName("client_id")
    private String clientId;
    /**
     * firstname, lastname and patronymic are kept as separate parts; nothing here joins them into
     * a full name.
     */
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
     * Percent, bonus and paid sums are text; a caller doing arithmetic must parse them and handle
     * null or malformed values.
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
    /**
     * The key is spelled date_activale; renaming it here would stop Gson from filling the field.
     */
    @Expose
    @SerializedName("date_activale")
    private String dateActivale;
    /**
     * phone and phone_number are separate keys and fields; neither is copied into the other, so a
     * response may fill one, both or none.
     */
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("phone_number")
    private String phoneNumber;
    @Expose
    @SerializedName("email")
    private String email;
    /**
     * birthday and dateActivale are raw strings, so their format is whatever the server uses and
     * any parsing lies with the caller.
     */
    @Expose
    @SerializedName("birthday")
    private String birthday;
    /**
     * The card number is kept as text, which preserves any leading zeros it has.
     */
    @Expose
    @SerializedName("card_number")
    private String cardNumber;
    /**
     * client_sex is kept as text rather than an enum, so unexpected values pass through unchanged.
     */
    @Expose
    @SerializedName("client_sex")
    private String clientSex;
    @Expose
    @SerializedName("country")
    private String country;
    /**
     * country and city are separate text fields with no link checked between them.
     */
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("comment")
    private String comment;
    @Expose
    @SerializedName("address")
    private String address;
    /**
     * The three client_groups fields are independent strings; nothing here ties the id, name and
     * discount together.
     */
    @Expose
    @SerializedName("client_groups_id")
    private String clientGroupsId;
    @Expose
    @SerializedName("client_groups_name")
    private String clientGroupsName;
    @Expose
    @SerializedName("client_groups_discount")
    private String clientGroupsDiscount;
    /**
     * loyalty_type and birthday_bonus are plain strings too, so comparisons against them must be
     * string comparisons.
     */
    @Expose
    @SerializedName("loyalty_type")
    private String loyaltyType;
    @Expose
    @SerializedName("birthday_bonus")
    private String birthdayBonus;
    /**
     * The key delete maps to a field of the same name; as with the others, its value is whatever
     * text the server sent, or null.
     */
    @Expose
    @SerializedName("delete")
    private String delete;

    /**
     * Accessors read and write fields directly, with no copying, parsing or null checks.
     */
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

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    /**
     * Writes 24 values in field order; writeValue also records each value's type, so nulls survive
     * the round trip.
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
        // delete is written last, so createFromParcel must read it last as well.
        dest.writeValue(delete);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }




    /**
     * Android finds the Parcelable factory through this public static final field named CREATOR.
     */
    public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {


        @Override
        public Response createFromParcel(Parcel in) {
            // The class declares no constructor, so the implicit public no-argument one builds the
            // instance before the fields are assigned one by one.
            Response instance = new Response();
            // Each read must stay at the same position as its write; a skipped or swapped line
            // shifts every later field.
            instance.clientId = ((String) in.readValue((String.class.getClassLoader())));
            instance.firstname = ((String) in.readValue((String.class.getClassLoader())));
            instance.lastname = ((String) in.readValue((String.class.getClassLoader())));
            instance.patronymic = ((String) in.readValue((String.class.getClassLoader())));
            instance.discountPer = ((String) in.readValue((String.class.getClassLoader())));
            instance.bonus = ((String) in.readValue((String.class.getClassLoader())));
            instance.totalPayedSum = ((String) in.readValue((String.class.getClassLoader())));
            instance.dateActivale = ((String) in.readValue((String.class.getClassLoader())));
            instance.phone = ((String) in.readValue((String.class.getClassLoader())));
            instance.phoneNumber = ((String) in.readValue((String.class.getClassLoader())));
            instance.email = ((String) in.readValue((String.class.getClassLoader())));
            instance.birthday = ((String) in.readValue((String.class.getClassLoader())));
            instance.cardNumber = ((String) in.readValue((String.class.getClassLoader())));
            instance.clientSex = ((String) in.readValue((String.class.getClassLoader())));
            instance.country = ((String) in.readValue((String.class.getClassLoader())));
            instance.city = ((String) in.readValue((String.class.getClassLoader())));
            instance.comment = ((String) in.readValue((String.class.getClassLoader())));
            instance.address = ((String) in.readValue((String.class.getClassLoader())));
            instance.clientGroupsId = ((String) in.readValue((String.class.getClassLoader())));
            instance.clientGroupsName = ((String) in.readValue((String.class.getClassLoader())));
            instance.clientGroupsDiscount = ((String) in.readValue((String.class.getClassLoader())));
            instance.loyaltyType = ((String) in.readValue((String.class.getClassLoader())));
            instance.birthdayBonus = ((String) in.readValue((String.class.getClassLoader())));
            instance.delete = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        @Override
        public Response[] newArray(int size) {
            // Builds an empty array of the given size for the Parcelable framework.
            return new Response[size];
        }
    };


}
