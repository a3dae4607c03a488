/*
 * Carries three keys and identifiers, plus a gateway id and a boolean flag, between Android
 * components through Parcel, writing and reading them in one fixed order.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import android.os.Parcel
import android.os.Parcelable

class Yandex() : Parcelable {
    var mobileSdkKey: String? = null
    var secretKey: String? = null
    var shopId: String? = null
    var gatewayId: String? = null
    var yandexMoney: Boolean = false

    /**
     * True only when mobileSdkKey, shopId and secretKey are all non-null and non-empty; gatewayId
     * and yandexMoney are not checked.
     */
    fun isDataValid(): Boolean {
        return !(mobileSdkKey.isNullOrEmpty() || shopId.isNullOrEmpty() || secretKey.isNullOrEmpty())
    }

    /**
     * Reads must follow the same order as writeToParcel, or values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        mobileSdkKey = parcel.readString()
        secretKey = parcel.readString()
        shopId = parcel.readString()
        gatewayId = parcel.readString()
        // The flag travels as byte 1 or 0, and any non-zero byte reads back as true.
        yandexMoney = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobileSdkKey)
        parcel.writeString(secretKey)
        parcel.writeString(shopId)
        parcel.writeString(gatewayId)
        parcel.writeByte(if (yandexMoney) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Yandex> {
        override fun createFromParcel(parcel: Parcel): Yandex {
            return Yandex(parcel)
        }

        override fun newArray(size: Int): Array<Yandex?> {
            return arrayOfNulls(size)
        }
    }
}
