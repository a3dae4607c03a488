/*
 * Gson-mapped record of a child modifier's amount limits and flags that can also be passed between
 * Android components as a Parcelable. Gson fills the nullable fields through their SerializedName
 * keys. writeToParcel and the Parcel constructor must handle the six fields in the same order,
 * because a Parcel is read in sequence and carries no field names.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProductChildModifiers() : Parcelable {

    @SerializedName("maxAmount")
    @Expose
    var maxAmount: Int? = null

    @SerializedName("minAmount")
    @Expose
    var minAmount: Int? = null

    @SerializedName("modifierId")
    @Expose
    var modifierId: String? = null

    @SerializedName("required")
    @Expose
    var required: Boolean? = null

    @SerializedName("defaultAmount")
    @Expose
    var defaultAmount: Int? = null

    @SerializedName("hideIfDefaultAmount")
    @Expose
    var hideIfDefaultAmount: Boolean? = null

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A null written by writeValue
     * reads back as null, and the safe cast gives null instead of throwing if a value of another
     * type is read.
     */
    constructor(parcel: Parcel) : this() {
        maxAmount = parcel.readValue(Int::class.java.classLoader) as? Int
        minAmount = parcel.readValue(Int::class.java.classLoader) as? Int
        modifierId = parcel.readString()
        required = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        defaultAmount = parcel.readValue(Int::class.java.classLoader) as? Int
        hideIfDefaultAmount = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(maxAmount)
        parcel.writeValue(minAmount)
        parcel.writeString(modifierId)
        parcel.writeValue(required)
        parcel.writeValue(defaultAmount)
        parcel.writeValue(hideIfDefaultAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds instances through the static field named CREATOR, which this companion
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<ProductChildModifiers> {
        override fun createFromParcel(parcel: Parcel): ProductChildModifiers {
            return ProductChildModifiers(parcel)
        }

        override fun newArray(size: Int): Array<ProductChildModifiers?> {
            return arrayOfNulls(size)
        }
    }

}
