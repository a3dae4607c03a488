/*
 * Models a sellable item as an Android Parcelable. It holds quantity stepping, modifier and
 * variant lists, and discount state. `price` and `priceForQuantity` both read the private
 * `modifiersPrice` sum and `getDiscountValue()`, so modifier amounts and program discount change
 * every price read. The copy constructor deep-copies modifiers, groups and variants.
 * `writeToParcel` and the Parcel constructor must keep the same field order, and `CREATOR`
 * connects them. `cloneModifiersCounts` moves modifier amounts between two instances of the same
 * product id.
 */
package com.galmevio.shifu.domain.model.shifu

import android.os.Parcel
import android.os.Parcelable
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.AverageReviews
import com.galmevio.shifu.view.utils.TimeParser
import com.galmevio.shifu.view.utils.constants.Constants
import com.galmevio.shifu.view.utils.constants.Labels

open class Product() : Parcelable {

    var amount = 0
    var quantityForPrice = 1
    var quantityStep = 1
    var minQuantity = 1
    var measureUnit = MeasureUnit.SERVING

    var modifiersQuantityAsQuantity = true

    var description: ArrayList<String>? = ArrayList()
    var name: String = ""
    var modifiers: ArrayList<ProductModifier> = ArrayList()
    var groupModifiers: ArrayList<ProductGroupModifier> = ArrayList()
    var productVariants: ArrayList<Product> = ArrayList()


    var programId: String = ""
    var isChangeable = true

    var averageReviews = AverageReviews()

    var visible = true

    var photo: String? = null
    var productPrice = 0.0


    @Deprecated(message = "Use id", replaceWith = ReplaceWith(("id")))
    var idProduct: String?
        get() = id
        set(value) {
            // Assigning null here throws NullPointerException through `!!`, because `id` is
            // non-null.
            id = value!!
        }

    fun hasStorageLeftovers(): Boolean {
        // `Double.MAX_VALUE` is the default set below and means no leftover count is known.
        return storageLeftovers != Double.MAX_VALUE
    }

    /**
     * `lateinit`: reading `id` or `idProduct` before it is set throws. The copy constructor and
     * `writeToParcel` both read it.
     */
    lateinit var id: String

    var article: String? = null
    var categoryId: String? = null
    var isCheck: Boolean = false
    var spots = 0
    var order = 0
    var categoryName: String? = null
    var labels: List<Labels>? = null

    private var isDiscountValue = false
    private var timerCheck = false

    var endDate: String? = null
    var isWishCheck = false
    var promotionId = 0
    private var discountValue = 0.0


    var orderSort = 0

    var storageLeftovers = Double.MAX_VALUE

    var weight = 0.0


    var needAwardsCount = 0
    val needAwardsCountForQuantity: Int
        get() {
            // Example: 2 awards per unit with amount 3 needs 6.
            return needAwardsCount * amount
        }
    val needAwards: Boolean
        get() = needAwardsCount > 0

    var price: Double
        get() {
            // Per-unit price with modifiers, not multiplied by amount. Example: productPrice 100,
            // modifiers 20, discount 10% gives 120 - 12 = 108.
            var result = productPrice + modifiersPrice
            if (isDiscount) result -= result * getDiscountValue() / 100
            return result
        }
        set(value) {
            productPrice = value
        }

    val priceForQuantity: Double
        get() {
            val price =
                if (isDiscount) (productPrice - (productPrice * getDiscountValue()) / 100)
                else productPrice

            val priceForModifiers =
                if (isDiscount) (modifiersPrice - (modifiersPrice * getDiscountValue()) / 100)
                else modifiersPrice

            // When true, modifiers scale with amount. Otherwise they are added once. Example:
            // price 100, modifiers 20, amount 300, quantityForPrice 100 gives 360 versus 320. A
            // quantityForPrice of 0 yields Infinity or NaN, not an exception, since the arithmetic
            // is Double.
            return if (modifiersQuantityAsQuantity) {
                (price + priceForModifiers) * amount/ quantityForPrice
            } else {
                (price * amount)/ quantityForPrice + priceForModifiers
            }
        }

    var programDiscount = 0.0

    /**
     * Sums price times modifier amount over modifiers inside every group plus the loose modifiers.
     * The product's own amount is not applied here.
     */
    private val modifiersPrice: Double
        get() {
            var price = 0.0
            for (groupModifier in groupModifiers) {
                groupModifier.modifiers.forEach { price += it.price * it.amount }
            }
            modifiers.forEach { price += it.price * it.amount }
            return price
        }

    /**
     * Modifiers, group modifiers and variants are copied element by element through their own copy
     * constructors. `description` and `averageReviews` are assigned by reference, so both objects
     * share them. `visible`, `isChangeable`, `labels` and `needAwardsCount` keep their defaults.
     */
    constructor(product: Product) : this() {
        amount = product.amount
        quantityForPrice = product.quantityForPrice
        quantityStep = product.quantityStep
        minQuantity = product.minQuantity
        measureUnit = product.measureUnit
        modifiersQuantityAsQuantity = product.modifiersQuantityAsQuantity
        description = product.description
        name = product.name

        photo = product.photo
        productPrice = product.productPrice

        id = product.id
        article = product.article

        categoryId = product.categoryId

        isCheck = product.isCheck
        spots = product.spots
        order = product.order

        categoryName = product.categoryName

        isDiscountValue = product.isDiscountValue
        timerCheck = product.timerCheck

        endDate = product.endDate
        isWishCheck = product.isWishCheck
        promotionId = product.promotionId
        // Stores the effective value, so an active program discount becomes a fixed stored
        // percentage in the copy.
        discountValue = product.getDiscountValue()


        averageReviews = product.averageReviews

        orderSort = product.orderSort

        storageLeftovers = product.storageLeftovers

        weight = product.weight

        programDiscount = product.programDiscount
        programId = product.programId

        for (modifier in product.modifiers) {
            this.modifiers.add(ProductModifier(modifier))
        }

        for (groupModifier in product.groupModifiers) {
            this.groupModifiers.add(ProductGroupModifier(groupModifier))
        }

        for (variant in product.productVariants) {
            this.productVariants.add(Product(variant))
        }

    }


    constructor(parcel: Parcel) : this() {
        amount = parcel.readInt()
        quantityForPrice = parcel.readInt()
        quantityStep = parcel.readInt()
        minQuantity = parcel.readInt()
        // Restores the enum by the ordinal written in `writeToParcel`, so reordering `MeasureUnit`
        // breaks previously written parcels.
        measureUnit = MeasureUnit.values()[parcel.readInt()]
        modifiersQuantityAsQuantity = parcel.readByte() != 0.toByte()
        description = parcel.createStringArrayList()
        name = parcel.readString()!!

        photo = parcel.readString()
        productPrice = parcel.readDouble()
        id = parcel.readString()!!
        // An article that really equals "-1" also comes back as null.
        val receivedArticle = parcel.readString()!!
        article = if (receivedArticle == "-1") {
            null
        } else {
            receivedArticle
        }
        categoryId = parcel.readString()

        isCheck = parcel.readByte() != 0.toByte()
        spots = parcel.readInt()
        order = parcel.readInt()

        categoryName = parcel.readString()

        isDiscountValue = parcel.readByte() != 0.toByte()
        timerCheck = parcel.readByte() != 0.toByte()

        endDate = parcel.readString()
        isWishCheck = parcel.readByte() != 0.toByte()
        promotionId = parcel.readInt()
        discountValue = parcel.readDouble()

        orderSort = parcel.readInt()
        storageLeftovers = parcel.readDouble()

        weight = parcel.readDouble()

        programDiscount = parcel.readDouble()
        programId = parcel.readString()!!

        // `!!` throws if the parcel holds a null here. `writeToParcel` always writes the non-null
        // `averageReviews` field.
        averageReviews = parcel.readParcelable(AverageReviews::class.java.classLoader)!!

        // Unchecked casts: the lists are read back as raw ArrayLists written by `writeList`.
        modifiers = parcel.readArrayList(ProductModifier::class.java.classLoader) as ArrayList<ProductModifier>
        groupModifiers =
            parcel.readArrayList(ProductGroupModifier::class.java.classLoader) as ArrayList<ProductGroupModifier>

        productVariants =
            parcel.readArrayList(Product::class.java.classLoader) as ArrayList<Product>
    }

    var isDiscount
        get() = isDiscountValue && getDiscountValue() > 0 && (endDate == null || TimeParser.getMillisecondsBetween(
            endDate
        ) >= 0)
        set(value) {
            isDiscountValue = value
        }

    fun getDiscountValue(): Double {
        // When a program id is set and programDiscount is positive, the value is derived from the
        // current product and modifier prices instead of the stored discountValue: programDiscount
        // is the sum taken off the whole line (OrdersBasketPresenter), so this is its percentage.
        if (programId.isNotEmpty() && programDiscount > 0) {
            // Example: productPrice 90, modifiers 10, amount 2 gives a line of 200, so
            // programDiscount 20 becomes 10%. Amount 0 divides by zero and yields Infinity.
            return programDiscount / ((productPrice + modifiersPrice) * amount) * 100
        }
        return discountValue
    }

    fun setDiscountValue(discountValue: String) {
        // Unparseable text stores 0.0, which makes `isDiscount` false.
        this.discountValue = discountValue.toDoubleOrNull() ?: 0.0
    }

    fun setDiscountValue(discountValue: Double) {
        this.discountValue = discountValue
    }

    fun hasModifications(): Boolean {

        val hiddenGroupModifiers = Constants.getInstance().hiddenModifierGroups
        // The two checks may be satisfied by different groups: one not in the hidden list, one
        // without its own hidden flag.
        val isAvailableModifiers = groupModifiers.any {
            hiddenGroupModifiers?.contains(it.modifierId) != true
        } && groupModifiers.any { !it.hidden }

        // Weight products under this app setting report no modifications, whatever lists they
        // hold.
        if (measureUnit == MeasureUnit.GRAM && Constants.getInstance().app.blockModifiersForWeightProducts)
            return false

        // True when there are loose modifiers, an available group, or any variant.
        return !((this.modifiers.isEmpty() && !isAvailableModifiers) && this.productVariants.isEmpty())

    }

    fun increaseQuantity() {
        // From zero the amount jumps to `minQuantity`. Example with min 3 and step 2: 0, 3, 5.
        amount = if (amount == 0) {
            minQuantity
        } else {
            amount + quantityStep
        }
    }

    fun decreaseQuantity() {
        // Dropping below `minQuantity` resets to zero. Example with min 3 and step 2: 5 goes to 3,
        // then 3 goes to 0.
        amount = if (amount - quantityStep < minQuantity) {
            0
        } else {
            amount - quantityStep
        }
    }

    /**
     * Field order must mirror the Parcel constructor exactly. Fields absent from both are not
     * transferred.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(amount)
            writeInt(quantityForPrice)
            writeInt(quantityStep)
            writeInt(minQuantity)
            writeInt(measureUnit.ordinal)
            writeByte(if (modifiersQuantityAsQuantity) 1 else 0)
            writeStringList(description)
            writeString(name)
            writeString(photo)
            writeDouble(productPrice)
            writeString(id)
            // "-1" stands for a missing article
            writeString(article?: "-1")
            writeString(categoryId)
            writeByte(if (isCheck) 1 else 0)
            writeInt(spots)
            writeInt(order)
            writeString(categoryName)
            writeByte(if (isDiscountValue) 1 else 0)
            writeByte(if (timerCheck) 1 else 0)
            writeString(endDate)
            writeByte(if (isWishCheck) 1 else 0)
            writeInt(promotionId)
            // Writes the effective discount, so a program-derived percentage is read back as a
            // plain `discountValue`.
            writeDouble(getDiscountValue())
            writeInt(orderSort)
            writeDouble(storageLeftovers)
            writeDouble(weight)
            writeDouble(programDiscount)
            writeString(programId)

            writeParcelable(averageReviews, 0)

            writeList(modifiers as List<*>)
            writeList(groupModifiers as List<*>)

            writeList(productVariants as List<*>)

        }

    }

    override fun describeContents(): Int = 0

    companion object {
        fun cloneModifiersCounts(source: Product, target: Product): Product {
            // Both products must share an id, otherwise IllegalArgumentException is thrown.
            if (target.id != source.id) throw IllegalArgumentException()

            // Target amounts are zeroed first, so modifiers missing from the source end at zero.
            target.groupModifiers.forEach { groupModifier ->
                groupModifier.modifiers?.forEach { it.amount = 0 }
            }
            target.modifiers.forEach { it.amount = 0 }

            // Groups are matched by the group's `modifierId`, then modifiers within them by their
            // own. Unmatched source entries are skipped. The target is mutated in place and
            // returned.
            source.groupModifiers.forEach { sourceGroupModifier ->
                sourceGroupModifier.modifiers?.forEach { sourceModifier ->
                    target.groupModifiers.find { it.modifierId == sourceGroupModifier.modifierId }?.modifiers?.find { it.modifierId == sourceModifier.modifierId }?.amount = sourceModifier.amount
                }
            }

            source.modifiers.forEach { sourceModifier ->
                target.modifiers.find { it.modifierId == sourceModifier.modifierId }?.amount = sourceModifier.amount
            }

            return target
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                return Product(parcel)
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }
    }
}
