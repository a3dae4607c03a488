/*
 * Holds a gift record read through Gson and turns its begin and end text into epoch milliseconds.
 * Part of its fields travel through an Android Parcel, and writeToParcel and the Parcel
 * constructor must handle those fields in the same order.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat

class Gift(): Parcelable {
    var id = ""
    var title =""
    var description = ""
    var begin = "01/07/2020/22:00"
    var end = "01/07/2025/22:00"
    // Only gifts of type 1 to 3 can be available
    var available = false
        get() {
          // A stored true still reads as false when type is 0 or 4, for example.
          return if(field) { type in 1..3
        } else false
        }
    /**
     * The JSON key is spelled parametr, and Gson maps it onto this property.
     */
    @SerializedName("parametr")
    var parameter = ""
    var type = 0
    var discountId: String? =null
    var orderLimit: Double = 0.0
    var useOneTime: Boolean = false
    var useDiscountIds: Boolean = false
    var clientsUsed : Map<String, Boolean> = mapOf()

    fun getBeginDate(): Long {
        // Parses with the device's default time zone and locale. Text that cannot be parsed throws
        // ParseException and never reaches the 0 fallback.
        return SimpleDateFormat("dd/MM/yyyy/HH:mm").parse(begin)?.time ?: 0
    }
    fun getEndDate(): Long {
        return SimpleDateFormat("dd/MM/yyyy/HH:mm").parse(end)?.time ?: 0
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Fields left out of the parcel,
     * such as parameter and discountId, keep their defaults.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()!!
        title = parcel.readString()!!
        description = parcel.readString()!!
        begin = parcel.readString()!!
        end = parcel.readString()!!
        available = parcel.readInt() == 1
        type = parcel.readInt()
        useDiscountIds = parcel.readInt() == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(begin)
        parcel.writeString(end)
        // Writes through the getter, so the restored flag is already filtered by type.
        parcel.writeInt(if(available) 1 else 0)
        parcel.writeInt(type)
        parcel.writeInt(if(useDiscountIds) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the CREATOR name to rebuild Gift objects from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Gift> {
        override fun createFromParcel(parcel: Parcel): Gift {
            return Gift(parcel)
        }

        override fun newArray(size: Int): Array<Gift?> {
            return arrayOfNulls(size)
        }
    }
}
