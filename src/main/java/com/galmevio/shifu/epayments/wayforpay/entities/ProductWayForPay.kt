/*
 * Describes one product by name, price and count, and lets Android pass it between components
 * through a Parcel.
 */
package com.galmevio.shifu.epayments.wayforpay.entities

import android.os.Parcel
import android.os.Parcelable

class ProductWayForPay(
    var name: String,
    var price: Double,
    var count: Int
) : Parcelable {

    /**
     * Reads name, price and count in the same order that writeToParcel writes them, and throws
     * NullPointerException if the name read back is null.
     */
    constructor(inParcel: Parcel) : this("", 0.0, 0) {
        name = inParcel.readString() ?: throw NullPointerException()
        price = inParcel.readDouble()
        count = inParcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeDouble(price)
        parcel.writeInt(count)
    }

    /**
     * Android looks up this CREATOR field to rebuild single instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ProductWayForPay> {
        override fun createFromParcel(parcel: Parcel): ProductWayForPay {
            return ProductWayForPay(parcel)
        }

        override fun newArray(size: Int): Array<ProductWayForPay?> {
            return arrayOfNulls(size)
        }
    }

}
