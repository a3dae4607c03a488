/*
 * Holds a mobile-app user's profile and loyalty data as a Serializable bean. It is filled in one
 * of two ways: three constructors take plain strings and parse the paid total, while two others
 * only keep a ResponseUserIiko or ResponseUserInfo object and leave every other field at its
 * default. Phone, first name, last name and photo each have two accessor pairs, getmX/setmX and
 * getX/setX, that read and write the same field, so a write through either pair is seen by both.
 */
package com.galmevio.shifu.domain.model.shifu;

import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponseUserInfo;
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser.ResponseUserIiko;

import java.io.Serializable;

/**
 * Модель пользователя мобильного приложения.
 */
public class User implements Serializable {

    private String mId;
    private String mPhone;
    private String mFirstName;
    private String mLastName;
    private String mPhoto;
    private String bonus;
    private String dbo;
    private String email;
    /**
     * Set only by the constructor that takes it, as there is no setter; it is not unpacked into
     * the plain fields.
     */
    private ResponseUserIiko responseUserIiko;
    private ResponseUserInfo responseUserInfo;
    /**
     * Holds the paid total already divided by 100 when it comes from a string constructor; a
     * failed parse leaves it at 0.
     */
    private double mTotalPayedSum;
    private String mCardNumber;
    private double mDiscountPercent;
    private String mInstallDate;
    private String mPlatform;
    /**
     * Defaults to false until setBonusReceived is called.
     */
    private boolean mIsBonusReceived;


    public User() {
    }

    /**
     * Every field except responseUserIiko stays null, 0 or false, so readers must go to the
     * wrapped response for data.
     */
    public User(ResponseUserIiko responseUserIiko) {
        this.responseUserIiko = responseUserIiko;
    }

    /**
     * The only constructor that sets mId; the other string constructors leave it null until setId
     * is called.
     */
    public User(String id, String phone, String firstName, String lastName, String photo, String totalPayedSum, String bonus) {
        mId = id;
        this.mPhone = phone;
        this.mFirstName = firstName;
        this.mLastName = lastName;
        this.mPhoto = photo;
        this.bonus = bonus;
        try {
            // The text is parsed and scaled by 100, so "12345" becomes 123.45; text that is not a
            // number lands in the catch and gives 0.
            this.mTotalPayedSum = Double.parseDouble(totalPayedSum) / 100;
        } catch (NumberFormatException e) {
            this.mTotalPayedSum = 0;
        }
    }

    /**
     * Same as the constructor above but without an id.
     */
    public User(String phone, String firstName, String lastName, String photo, String totalPayedSum, String bonus) {
        this.mPhone = phone;
        this.mFirstName = firstName;
        this.mLastName = lastName;
        this.mPhoto = photo;
        this.bonus = bonus;
        try {
            this.mTotalPayedSum = Double.parseDouble(totalPayedSum) / 100;
        } catch (NumberFormatException e) {
            this.mTotalPayedSum = 0;
        }
    }

    /**
     * Adds email and dbo to the fields set by the six-argument constructor; the paid total is
     * parsed the same way.
     */
    public User(String phone, String firstName, String lastName, String photo, String totalPayedSum, String bonus, String email, String dbo) {
        this.mPhone = phone;
        this.mFirstName = firstName;
        this.mLastName = lastName;
        this.mPhoto = photo;
        this.bonus = bonus;
        this.email = email;
        this.dbo = dbo;
        try {
            this.mTotalPayedSum = Double.parseDouble(totalPayedSum) / 100;
        } catch (NumberFormatException e) {
            this.mTotalPayedSum = 0;
        }
    }

    /**
     * Like the ResponseUserIiko constructor, this keeps only the response object, and unlike that
     * one its field can be replaced later through setResponseUserInfo.
     */
    public User(ResponseUserInfo responseUserInfo) {
        this.responseUserInfo = responseUserInfo;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public ResponseUserIiko getResponseUserIiko() {
        return responseUserIiko;
    }

    public ResponseUserInfo getResponseUserInfo() {
        return responseUserInfo;
    }

    public void setResponseUserInfo(ResponseUserInfo responseUserInfo) {
        this.responseUserInfo = responseUserInfo;
    }

    public String getDbo() {
        return dbo;
    }

    public void setDbo(String dbo) {
        this.dbo = dbo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    /**
     * Reads the same field as getPhone.
     */
    public String getmPhone() {
        return mPhone;
    }

    public void setmPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public String getmFirstName() {
        return mFirstName;
    }

    public void setmFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    public String getmLastName() {
        return mLastName;
    }

    public void setmLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    public String getmPhoto() {
        return mPhoto;
    }

    public void setmPhoto(String mPhoto) {
        this.mPhoto = mPhoto;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public double getTotalPayedSum() {
        return mTotalPayedSum;
    }

    /**
     * Stores the value as given, with no division by 100, so callers must pass an already scaled
     * amount to match the string constructors.
     */
    public void setTotalPayedSum(double totalPayedSum) {
        mTotalPayedSum = totalPayedSum;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getPhoto() {
        return mPhoto;
    }

    public void setPhoto(String photo) {
        mPhoto = photo;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public void setCardNumber(String cardNumber) {
        mCardNumber = cardNumber;
    }

    public double getDiscountPercent() {
        return mDiscountPercent;
    }

    public void setDiscountPercent(double discountPercent) {
        mDiscountPercent = discountPercent;
    }

    public String getInstallDate() {
        return mInstallDate;
    }

    public void setInstallDate(String installDate) {
        mInstallDate = installDate;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public boolean isBonusReceived() {
        return mIsBonusReceived;
    }

    public void setBonusReceived(boolean bonusReceived) {
        mIsBonusReceived = bonusReceived;
    }
}
