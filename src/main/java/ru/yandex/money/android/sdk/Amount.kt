/*
 * Holds a money amount with its currency and lets Android pass it between components as a
 * Parcelable. Both fields are written as Serializable values and rebuilt through CREATOR.
 */
package ru.yandex.money.android.sdk

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Currency

/**
 * Represents amount with currency.
 *
 * @param value Represents amount value.
 * @param currency Represents amount currency.
 */
data class Amount(val value: BigDecimal, val currency: Currency): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order, value then currency, must match the read order in createFromParcel.
        parcel.writeSerializable(value)
        parcel.writeSerializable(currency)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable framework looks up by
         * that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Amount> = object : Parcelable.Creator<Amount> {
            override fun createFromParcel(parcel: Parcel): Amount {
                return Amount(
                    value = parcel.readSerializable() as BigDecimal,
                    currency = parcel.readSerializable() as Currency
                )
            }

            override fun newArray(size: Int): Array<Amount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
