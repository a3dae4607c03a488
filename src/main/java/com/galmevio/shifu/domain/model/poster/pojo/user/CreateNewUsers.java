/*
 * Wraps the single Integer response value of a user-creation reply so that Gson can fill it and
 * Android components can pass it along, either as a Parcelable or through Java serialization.
 */
package com.galmevio.shifu.domain.model.poster.pojo.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateNewUsers implements Serializable, Parcelable {

    private static final long serialVersionUID = -8426857670344382109L;
    /**
     * Rebuilds an instance from a Parcel by reading the one value that writeToParcel writes, so
     * the reads must stay in the same order as the writes.
     */
    public final static Parcelable.Creator<CreateNewUsers> CREATOR = new Creator<CreateNewUsers>() {
        @SuppressWarnings({
                "unchecked"
        })
        public CreateNewUsers createFromParcel(Parcel in) {
            CreateNewUsers instance = new CreateNewUsers();
            // readValue returns null when writeValue was given null, so a missing response
            // survives the round trip.
            instance.response = ((Integer) in.readValue((Integer.class.getClassLoader())));
            return instance;
        }

        public CreateNewUsers[] newArray(int size) {
            return (new CreateNewUsers[size]);
        }

    };
    @SerializedName("response")
    @Expose
    private Integer response;

    /**
     * No args constructor for use in serialization
     *
     */
    public CreateNewUsers() {
    }

    /**
     * @param response response value
     */
    public CreateNewUsers(Integer response) {
        this.response = response;
    }

    public static Creator<CreateNewUsers> getCREATOR() {
        return CREATOR;
    }

    public Integer getResponse() {
        return response;
    }

    public void setResponse(Integer response) {
        this.response = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes only response; adding a field means writing it here and reading it in
        // createFromParcel in the same order.
        parcel.writeValue(response);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel contents include no file descriptors.
        return 0;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
