package com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model of a modifier group holding its child modifiers; nullable fields mirror possibly
 * absent JSON keys.
 */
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

    /**
     * Field order here must match writeToParcel exactly, since Parcel has no field names.
     */
    constructor(parcel: Parcel) : this() {
        maxAmount = parcel.readInt()
        minAmount = parcel.readInt()
        modifierId = parcel.readString()
        // Booleans travel as ints: 1 reads back as true, any other value as false.
        required = parcel.readInt() == 1
        childModifiersHaveMinMaxRestrictions = parcel.readInt() == 1
        childModifiers = arrayListOf()
        // readList appends into the fresh list, so it must be created first.
        parcel.readList(childModifiers as MutableList<Any?>, ProductChildModifiers::class.java.classLoader)
    }

    /**
     * Every scalar field is dereferenced with !!, so parcelling throws if any was left null by
     * Gson.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(maxAmount!!)
        parcel.writeInt(minAmount!!)
        parcel.writeString(modifierId!!)
        parcel.writeInt(if (required!!) 1 else 0)
        parcel.writeInt(if (childModifiersHaveMinMaxRestrictions!!) 1 else 0)
        // writeList writes each child through its own Parcelable writer, which readList restores
        // using the given class loader.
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
