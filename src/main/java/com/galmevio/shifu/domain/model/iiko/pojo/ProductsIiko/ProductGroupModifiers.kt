/*
 * Gson-mapped group modifier with its own amount limits and flags plus a nested list of child
 * modifiers, made Parcelable so the whole tree can be passed between Android components.
 * writeToParcel and the Parcel constructor share a fixed field order, with the child list last.
 * writeList stores each ProductChildModifiers in that list as a Parcelable value, and readList
 * rebuilds each one through that class's own CREATOR.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProductGroupModifiers() : Parcelable {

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

    @SerializedName("childModifiersHaveMinMaxRestrictions")
    @Expose
    var childModifiersHaveMinMaxRestrictions: Boolean? = null

    @SerializedName("childModifiers")
    @Expose
    var childModifiers: List<ProductChildModifiers>? = null

    constructor(parcel: Parcel) : this() {
        maxAmount = parcel.readValue(Int::class.java.classLoader) as? Int
        minAmount = parcel.readValue(Int::class.java.classLoader) as? Int
        modifierId = parcel.readString()
        // Scalars travel as typed values, so a null written reads back as null.
        required = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        childModifiersHaveMinMaxRestrictions = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        // A null childModifiers is written as a null list, and readList then adds nothing, so the
        // field reads back as an empty list rather than null.
        childModifiers = arrayListOf()
        // The class loader lets readList find ProductChildModifiers.CREATOR when it rebuilds each
        // element.
        parcel.readList(childModifiers as MutableList<Any?>, ProductChildModifiers::class.java.classLoader)
    }

    /**
     * Every scalar field is written as a nullable value, so fields left null by Gson are
     * preserved.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(maxAmount)
        parcel.writeValue(minAmount)
        parcel.writeString(modifierId)
        parcel.writeValue(required)
        parcel.writeValue(childModifiersHaveMinMaxRestrictions)
        parcel.writeList(childModifiers)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductGroupModifiers> {
        override fun createFromParcel(parcel: Parcel): ProductGroupModifiers {
            return ProductGroupModifiers(parcel)
        }

        override fun newArray(size: Int): Array<ProductGroupModifiers?> {
            return arrayOfNulls(size)
        }
    }


}
