/*
 * Fills one promotion card from a Product and connects its buy controls to the basket. The
 * constructor binds the annotated views with ButterKnife, so bind can only run after construction.
 * bind sets the name, discount badge, struck-through pre-discount price, current price, image,
 * stock line and button label. The plus, minus and to-basket handlers all change the same Product,
 * save it through BasketUseCase and notify EventManager so totals and basket indicators refresh.
 * For a discount whose end time has not yet passed, a timer is set, and expiry restores the old
 * price and posts EventReloadPromotions.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.glide.GlideApp
import com.galmevio.shifu.view.activity.impl.ProductModifierActivity
import com.galmevio.shifu.view.customView.AnimateProduct
import com.galmevio.shifu.view.customView.BuyButtonView
import com.galmevio.shifu.view.customView.CustomTimer
import com.galmevio.shifu.view.dialog.ShowAlert
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.event_manager.callback.EventReloadPromotions
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.TimeParser
import com.galmevio.shifu.view.utils.constants.Constants

import org.greenrobot.eventbus.EventBus

import kotlin.math.roundToInt

class PromotionsHolder(private val itemView: View) {

    @BindView(R.id.discount)
    lateinit var mDiscountValue: TextView

    @BindView(R.id.productName)
    lateinit var mProductName: TextView

    @BindView(R.id.oldPrice)
    lateinit var mOldPrice: TextView

    @BindView(R.id.newPrice)
    lateinit var mNewPrice: TextView

    @BindView(R.id.photoPromotions)
    lateinit var productImage: ImageView

    @BindView(R.id.buyPromotionsNew)
    lateinit var buyButtonNew: BuyButtonView

    @BindView(R.id.timer)
    lateinit var mCustomTimer: CustomTimer

    @BindView(R.id.storageLeftovers)
    lateinit var storageLeftovers: TextView

    /**
     * Resolved from the Kodein container once per holder. Its getBlockModifiers flag decides
     * whether tapping buy adds the product directly or opens the modifier screen.
     */
    private val constants: Constants = KodeinX.kodein.instance()

    init {
        // This must run before bind, because every lateinit view field is filled here from
        // itemView, and reading one earlier throws.
        ButterKnife.bind(this, itemView)
    }

    fun bind(product: Product, preferencesManager: IPreferencesManager, mBasketUseCase: BasketUseCase) {
        mProductName.text = TextHelper.getInstance().createNameForProduct(itemView.context, product)

        // The badge shows the rounded discount, so 19.6 becomes -20%. Products without a discount
        // get empty text.
        mDiscountValue.text = if (product.isDiscount) "-" + product.getDiscountValue().roundToInt() + "%" else ""
        mOldPrice.paintFlags = mOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Recovers the pre-discount price from the current one: a price of 80 with a discount of
        // 20 gives 80 / 80 * 100 = 100. The timer callback below reuses this value.
        val discOldPrice = if (product.isDiscount) product.price / (100 - product.getDiscountValue()) * 100 else product.price / 100 * 100
        mOldPrice.text = TextHelper.getInstance().formatDoubleToPriceString(discOldPrice) + " " + itemView.context.getString(R.string.currency)
        mNewPrice.setTextColor(ContextCompat.getColor(itemView.context, R.color.red))
        val priceFormatted = TextHelper.getInstance().formatDoubleToPriceString(product.price)
        mNewPrice.text = "$priceFormatted ${itemView.context.getString(R.string.currency)}"
        if (product.isDiscount) {
            mOldPrice.text = TextHelper.getInstance().formatDoubleToPriceString(discOldPrice) + " " + itemView.context.getString(R.string.currency)
        } else mOldPrice.visibility = View.GONE


        GlideApp.with(itemView.context)
            .load(product.photo)
            .thumbnail(0.2f)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(itemView.context.getDrawable(R.drawable.no_image))
            .into(productImage)

        val checkButton = product.isCheck
        buyButtonNew.setButtonType(checkButton)
        buyButtonNew.setQuantityForProduct(product)
        val buyPlus = buyButtonNew.rootView.findViewById<View>(R.id.buyPlus)
        val buyMinus = buyButtonNew.rootView.findViewById<View>(R.id.butMinus)


        val btnToBasket = buyButtonNew.rootView.findViewById<View>(R.id.toBasket)

        // Double.MAX_VALUE marks a product without a stock limit, so the line is hidden. A
        // negative remainder is shown as 0.
        if (product.storageLeftovers != Double.MAX_VALUE) {
            storageLeftovers.visibility = View.VISIBLE
            if (product.storageLeftovers < 0) storageLeftovers.text = "${itemView.context.getString(R.string.amount_of_product)} 0"
            else storageLeftovers.text = "${itemView.context.getString(R.string.amount_of_product)} ${product.storageLeftovers}"
        } else {
            storageLeftovers.visibility = View.GONE
        }

        // Products are added directly when modifiers are blocked globally or the product has none.
        // Otherwise the label invites the user to choose options first.
        if (constants.getBlockModifiers() || !product.hasModifications()) {
            buyButtonNew.setWantBtnText()
        } else {
            buyButtonNew.setChooseBtnText()
        }

        buyPlus.setOnClickListener {
            when {
                // The step is refused when the remaining stock cannot cover one more quantityStep.
                // With 3 left, amount 2 and step 2, 3 < 4, so the alert shows and nothing changes.
                product.hasStorageLeftovers() && product.storageLeftovers < product.amount + product.quantityStep -> {

                    val infoMessage = "Сожалеем, этот товар закончился :("
                    ShowAlert(object : ShowAlert.AlertCallback {
                        override fun onSuccess(mBoolean: Boolean) {}
                    }).showAlertOk(itemView.context, infoMessage)
                }
                else -> {
                    // The model changes first, then the button is refreshed, the product is saved,
                    // and both the total-sum and basket-change events are sent.
                    product.increaseQuantity()
                    buyButtonNew.setQuantityForProduct(product)
                    mBasketUseCase.updateProductDB(product)
                    EventManager.getInstance().notifyTotalSumHasChanged()
                    EventManager.getInstance().notifyThatProductAdded()
                }
            }
        }

        buyMinus.setOnClickListener {
            // Quantity drops before the check, so an amount of zero means the last unit was just
            // removed.
            product.decreaseQuantity()
            buyButtonNew.setQuantityForProduct(product)
            when {
                // At zero the product is removed from the basket rather than updated in the
                // database. The button goes back to its unchecked look, and only the basket-change
                // event is sent.
                product.amount == 0 -> {
                    product.isCheck = false
                    mBasketUseCase.removeOnceProduct(product)
                    AnimateProduct.getInstance().animate(product, itemView.context.getString(R.string.deleted), false, itemView.context)
                    buyButtonNew.setButtonType(false)
                    EventManager.getInstance().notifyThatProductAdded()
                }
                else -> {
                    mBasketUseCase.updateProductDB(product)
                    EventManager.getInstance().notifyTotalSumHasChanged()
                    EventManager.getInstance().notifyThatProductAdded()
                }
            }
        }

        btnToBasket.setOnClickListener {
                // A stock of exactly zero already counts as sold out here. The plus button instead
                // compares stock against amount plus one step.
                if (product.hasStorageLeftovers() && product.storageLeftovers <= 0) {
                    val infoMessage = itemView.context.getString(R.string.out_of_stock)
                    ShowAlert(object : ShowAlert.AlertCallback {
                        override fun onSuccess(mBoolean: Boolean) {
                        }
                    })
                        .showAlertOk(itemView.context, infoMessage)
                } else {
                    // Without a stored user number, the add is cancelled and EventManager is asked
                    // to show its alert.
                    if (preferencesManager.userNumber.isEmpty()) {
                        EventManager.getInstance().showAlert(false)
                        return@setOnClickListener
                    }
                    if (constants.getBlockModifiers() || !product.hasModifications()) {
                        EventManager.getInstance().eventToFabric()
                        product.isCheck = true
                        // The amount is raised by increaseQuantity and then lowered by one before
                        // addProduct receives the product.
                        product.increaseQuantity()
                        product.amount = product.amount-1
                        mBasketUseCase.addProduct(product, true)
                        AnimateProduct.getInstance().animate(product, itemView.context.getString(R.string.added), false, itemView.context)
                        EventManager.getInstance().notifyThatProductAdded()
                        buyButtonNew.setButtonType(true)
                        buyButtonNew.setQuantityForProduct(product)
                    } else {
                        // Products with modifications, when modifiers are not blocked, open
                        // ProductModifierActivity for the choice instead of being added here.
                        mProductName.context.startActivity(ProductModifierActivity.newIntent(mProductName.context, product))
                    }
                }
        }

        // The timer is shown only when the discount's end is now or later. A negative result from
        // getMillisecondsBetween hides it.
        if (product.isDiscount && TimeParser.getMillisecondsBetween(product.endDate) >= 0) {
            mCustomTimer.setTimer(product)
            CustomTimer(itemView.context.applicationContext, object : CustomTimer.AlertCallback {
                // On expiry the product returns to the pre-discount price computed above. It is no
                // longer marked as discounted, and EventReloadPromotions asks subscribers to
                // reload promotions.
                override fun onSuccess() {
                    product.isDiscount = false
                    product.price = discOldPrice
                    EventBus.getDefault().post(EventReloadPromotions())
                }
            })
        } else mCustomTimer.visibility = View.GONE
    }
}
