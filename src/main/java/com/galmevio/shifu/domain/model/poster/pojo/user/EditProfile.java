/*
 * Holds the String response of a profile-edit reply for Gson and carries it across Android
 * components through a Parcel or Java serialization, with the Parcel constructor reading back
 * exactly what writeToParcel writes.
 */
package com.galmevio.shifu.domain.model.poster.pojo.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EditProfile implements Serializable, Parcelable {

    private static final long serialVersionUID = 4356148400174976812L;
    public final static Parcelable.Creator<EditProfile> CREATOR = new Creator<EditProfile>() {
        @SuppressWarnings({
                "unchecked"
        })
        public EditProfile createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which reads the single value written
            // by writeToParcel.
            return new EditProfile(in);
        }

        public EditProfile[] newArray(int size) {
            return (new EditProfile[size]);
        }

    };
    @SerializedName("response")
    @Expose
    private String response;

    /**
     * No args constructor for use in serialization
     *
     */
    public EditProfile() {
    }

    /**
     * @param response response value
     */
    public EditProfile(String response) {
        this.response = response;
    }

    protected EditProfile(Parcel in) {
        // Must read values in the same order writeToParcel writes them; a null written there comes
        // back as null.
        this.response = ((String) in.readValue((String.class.getClassLoader())));
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only response is written; any new field needs a matching read in the Parcel constructor.
        parcel.writeValue(response);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are included.
        return 0;
    }

}
