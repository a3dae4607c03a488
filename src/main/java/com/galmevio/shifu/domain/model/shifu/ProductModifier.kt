/*
 * Describes one selectable option inside a modifier group: its price, its current amount and its
 * limits. Only amount is mutable, and it is the value that selection logic changes. Instances come
 * from a Room entity, from iiko modifier data, from a Poster modification, or as a copy of another
 * option. They are written to and read from a Parcel field by field.
 */
package com.galmevio.shifu.domain.model.shifu

import android.os.Parcel
import android.os.Parcelable
import com.galmevio.shifu.data.room.entities.ModifierEntity
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.Modifier
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductChildModifiers
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Modification

data class ProductModifier(val modifierId: String,
                           val article: String = "",
                           val name: String,
                           val price: Double,
                           var amount: Int = 0,
                           val defaultAmount: Int = 0,
                           val maxAmount: Int = 0,
                           val minAmount: Int = 0,
                           val required: Boolean = false,
                           val hideIfDefaultAmount: Boolean = true) : Parcelable {
    /**
     * A required option can never start unselected; for example, required with defaultAmount 0
     * gives amount 1 while defaultAmount stays 0.
     */
    init {
        if (required && amount < 1) {
            amount = 1
        }
    }

    /**
     * Makes a new instance with the same values, so a later change to amount does not affect the
     * source.
     */
    constructor(productModifier: ProductModifier)
            : this(
            productModifier.modifierId,
            productModifier.article,
            productModifier.name,
            productModifier.price,
            productModifier.amount,
            productModifier.defaultAmount,
            productModifier.maxAmount,
            productModifier.minAmount,
            productModifier.required,
            productModifier.hideIfDefaultAmount
    )

    /**
     * The starting amount is the stored default amount, and a missing article becomes an empty
     * string.
     */
    constructor(modifier: ModifierEntity)
            : this(
            modifierId = modifier.modifierId,
            article = modifier.article ?: "",
            name = modifier.name,
            price = modifier.price,
            amount = modifier.defaultAmount,
            defaultAmount = modifier.defaultAmount,
            maxAmount = modifier.maxAmount,
            minAmount = modifier.minAmount,
            required = modifier.required,
            hideIfDefaultAmount = modifier.hideIfDefaultAmount
    )

    //Iiko
    constructor(modifier: Modifier, name: String, price: Double, article: String = "")
            : this(
            modifier.modifierId,
            article,
            name,
            price,
            modifier.defaultAmount,
            modifier.defaultAmount,
            modifier.maxAmount,
            modifier.minAmount,
            modifier.required
    )

    /**
     * Every field is read with !!, so any null value throws. Unlike the plain Modifier
     * constructor, hideIfDefaultAmount is taken from the source here instead of keeping its
     * default true.
     */
    constructor(cm: ProductChildModifiers, name: String, price: Double, article: String = "")
            : this(cm.modifierId!!,
            article,
            name,
            price,
            cm.defaultAmount!!,
            cm.defaultAmount!!,
            cm.maxAmount!!,
            cm.minAmount!!,
            cm.required!!,
            cm.hideIfDefaultAmount!!)

    /**
     * Only the id, name and price come from Poster. The amount and limits stay 0, required is
     * false and the article is empty.
     */
    constructor(modifier: Modification)
            : this(
            modifierId = modifier.dishModificationId.toInt().toString(),
            name = modifier.name,
            price = modifier.price)

    /**
     * The booleans are written as 1 or 0, and this order must mirror createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modifierId)
        parcel.writeString(article)
        parcel.writeString(name)
        parcel.writeDouble(price)
        parcel.writeInt(amount)
        parcel.writeInt(defaultAmount)
        parcel.writeInt(maxAmount)
        parcel.writeInt(minAmount)
        parcel.writeInt(if (required) 1 else 0)
        parcel.writeInt(if (hideIfDefaultAmount) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProductModifier> {
        override fun createFromParcel(parcel: Parcel): ProductModifier {
            // The values are read back positionally in the same order they were written, and a
            // nonzero int decodes to true.
            return ProductModifier(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ProductModifier?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductModifier> = Creator()
    }
}
