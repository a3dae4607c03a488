/*
 * Holds one modifier group of a product: its selection limits, its options and its display order.
 * It can be built from an iiko group plus prepared options, from a Poster group modification, or
 * as a deep copy of another group. Every path ends in the primary constructor, whose init block
 * may change the first option's amount. The group travels through a Parcel with its options
 * written inline after their count.
 */
package com.galmevio.shifu.domain.model.shifu

import android.os.Parcel
import android.os.Parcelable
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductGroupModifiers
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.GroupModification

data class ProductGroupModifier(val modifierId: String,
                                val name: String = "",
                                val minAmount: Int = 0,
                                val maxAmount: Int = 0,
                                val required: Boolean = false,
                                val order: Int = 0,
                                val modifiers: List<ProductModifier> = arrayListOf()) : Parcelable {
    /**
     * Sums the selected amounts of all options so the preselection below only happens when nothing
     * is chosen yet.
     */
    init {
        var i = 0
        for (modificator in modifiers) {
            i += modificator.amount
        }
        // A single-choice group with nothing selected gets its first modifier preselected
        if (minAmount == 1 && maxAmount == 1 && i < 1 && modifiers.isNotEmpty()) {
            // This sets a field on the option object itself, so the caller's ProductModifier also
            // sees amount 1. The secondary constructors copy the list but not the options in it.
            modifiers[0].amount = 1
        }
    }

    /**
     * Every nullable iiko field is read with !!, so a null id, limit or required flag throws here.
     * The order stays 0.
     */
    constructor(gm: ProductGroupModifiers, name: String, cmList: List<ProductModifier>)
            : this(gm.modifierId!!, name, gm.minAmount!!, gm.maxAmount!!, gm.required!!, modifiers = ArrayList(cmList))

    /**
     * True for a single-choice group with at most one option, because there is nothing for the
     * user to pick; for example, min 1, max 1 and one option gives true.
     */
    val hidden: Boolean
        get() {
            return minAmount == 1 && maxAmount == 1 && modifiers.size <= 1
        }

    /**
     * The Poster id goes through toInt() and then toString(), so the id is stored as a
     * whole-number string. The group counts as required whenever its minimum is above zero.
     */
    constructor(groupModification: GroupModification)
            : this(
            modifierId = groupModification.dishModificationGroupId.toInt().toString(),
            name = groupModification.name,
            minAmount = groupModification.numMin,
            maxAmount = groupModification.numMax,
            required = groupModification.numMin > 0,
            order = 0,
            modifiers = ArrayList(groupModification.modifications.map { ProductModifier(it) }))

    /**
     * Each option is rebuilt with its copy constructor, so changing amounts in the copy leaves the
     * source group's options untouched.
     */
    constructor(productGroupModifier: ProductGroupModifier)
            : this(productGroupModifier.modifierId,
            productGroupModifier.name,
            productGroupModifier.minAmount,
            productGroupModifier.maxAmount,
            productGroupModifier.required,
            productGroupModifier.order,
            ArrayList(productGroupModifier.modifiers.map { ProductModifier(it) }))

    /**
     * The write order must match createFromParcel exactly: the scalar fields, then the option
     * count, then each option's own fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modifierId)
        parcel.writeString(name)
        parcel.writeInt(minAmount)
        parcel.writeInt(maxAmount)
        parcel.writeInt(if (required) 1 else 0)
        parcel.writeInt(order)
        parcel.writeInt(modifiers.size)
        modifiers.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProductGroupModifier> {
        override fun createFromParcel(parcel: Parcel): ProductGroupModifier {
            // The arguments are read positionally in write order, and the option count tells
            // repeat how many options to read back. Construction runs init again.
            return ProductGroupModifier(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    ArrayList<ProductModifier>().apply { repeat(parcel.readInt()) { add(ProductModifier.CREATOR.createFromParcel(parcel)) } })
        }

        override fun newArray(size: Int): Array<ProductGroupModifier?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductGroupModifier> = Creator()
    }
}
