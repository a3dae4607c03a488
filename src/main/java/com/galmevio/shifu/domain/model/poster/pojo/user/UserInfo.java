/*
 * Holds the list of ResponseUserInfo entries from a user-info reply for Gson and carries it across
 * Android components, with writeToParcel and the Parcel constructor writing and reading that one
 * list in a matching format. Java serialization of an instance also serializes the list, so it
 * succeeds only when the list and its elements are serializable.
 */
package com.galmevio.shifu.domain.model.poster.pojo.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponseUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Serializable, Parcelable {

    private static final long serialVersionUID = 8969388050297920123L;
    public final static Parcelable.Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @SuppressWarnings({
                "unchecked"
        })
        public UserInfo createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which reads the list written by
            // writeToParcel.
            return new UserInfo(in);
        }

        public UserInfo[] newArray(int size) {
            return (new UserInfo[size]);
        }

    };
    @SerializedName("response")
    @Expose
    private List<ResponseUserInfo> response = null;

    /**
     * No args constructor for use in serialization
     */
    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        // A fresh list is needed because readList appends into the list it is given; a null list
        // written out comes back as an empty one.
        this.response = new ArrayList<>();
        // The loader of ResponseUserInfo is passed so that the elements can be unmarshalled as
        // that class.
        in.readList(this.response, ResponseUserInfo.class.getClassLoader());
    }

    /**
     * @param response information about the user
     */
    public UserInfo(List<ResponseUserInfo> response) {
        this.response = response;
    }

    public List<ResponseUserInfo> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseUserInfo> response) {
        this.response = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each element must be a type that Parcel.writeValue can write, or writing fails.
        parcel.writeList(response);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
