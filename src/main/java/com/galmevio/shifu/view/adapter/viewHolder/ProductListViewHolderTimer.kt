/*
 * Binds one product row that shows a promotion countdown, a discount label, stock, rating and a
 * wish-list toggle. ButterKnife fills the view fields when the holder is created, and then bind
 * runs for each product shown. Bind fills the views and replaces the click listeners. The
 * listeners change the product's amount in place, store the change through BasketUseCase, and then
 * notify EventManager so other screens can refresh. Because each bind replaces the listeners, a
 * recycled holder always acts on the product it was last bound to.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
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
import com.galmevio.shifu.view.customView.CustomDiscountLabel
import com.galmevio.shifu.view.customView.CustomTimer
import com.galmevio.shifu.view.dialog.ShowAlert
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.event_manager.callback.EventAddProductDB
import com.galmevio.shifu.view.event_manager.callback.EventRemoveProductDB
import com.galmevio.shifu.view.utils.FontManager
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus

/**
 * The view fields are lateinit and are assigned only by ButterKnife.bind in init, so no field may
 * be read before construction ends.
 */
class ProductListViewHolderTimer(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.product_image) lateinit var image: ImageView
    @BindView(R.id.productName) lateinit var name: TextView
    @BindView(R.id.productPriceDiscount) lateinit var productPriceDiscount: TextView
    @BindView(R.id.productPrice) lateinit var productPrice: TextView
    @BindView(R.id.buyNew) lateinit var buyButtonNew: BuyButtonView
    @BindView(R.id.discountLabel) lateinit var mDiscountLabel: CustomDiscountLabel
    @BindView(R.id.promotionsTimer) lateinit var mTimer: CustomTimer
    @BindView(R.id.storageLeftovers) lateinit var storageLeftovers: TextView
    @BindView(R.id.wish_add) lateinit var wishAddButton: AppCompatCheckBox
    @BindView(R.id.rating_bar) lateinit var mVgRatingBar: ViewGroup
    @BindView(R.id.tv_rating) lateinit var tvRating: TextView
    @BindView(R.id.tv_reviews_count) lateinit var tvReviewsCount: TextView
    @BindView(R.id.btn_all_reviews) lateinit var btnAllReviews: View
    /**
     * Resolved once per holder from the KodeinX container when the holder is built.
     */
    private val mConstants: Constants = KodeinX.kodein.instance()
    private val mEventManager: EventManager = KodeinX.kodein.instance()

    init {
        // This must run before bind, because reading an unassigned lateinit field throws.
        ButterKnife.bind(this, itemView)
    }

    fun bind(
            p: Product,
            preferencesManager: IPreferencesManager,
            mBasketUseCase: BasketUseCase) {
        itemView.setOnClickListener { mEventManager.onItemClick(p) }
        buyButtonNew.setButtonType(p.isCheck)
        buyButtonNew.setQuantityForProduct(p)

        if (p.endDate == null) {
            mTimer.visibility = View.GONE
        }
        // Both branches end with setTimer(p); a timer left from an earlier product is first reset
        // through setTimerNull.
        if (mTimer.timer == null) {
            mTimer.setTimer(p)
        } else {
            mTimer.setTimerNull()
            mTimer.setTimer(p)
        }
        // The plus, minus and basket buttons are found by id under the buy button's root view, and
        // their listeners are set further down.
        val btnPlus = buyButtonNew.rootView.findViewById<View>(R.id.buyPlus)
        val btnMinus = buyButtonNew.rootView.findViewById<View>(R.id.butMinus)
        val toBuy = buyButtonNew.rootView.findViewById<View>(R.id.toBasket)

        // Double.MAX_VALUE marks stock that is not tracked, and INVISIBLE keeps the label's space
        // in the layout. Any tracked amount of zero or less shows out of stock. Otherwise the
        // amount is rounded, so 3.6 shows as 4.
        if (p.storageLeftovers != java.lang.Double.MAX_VALUE) {
            storageLeftovers.visibility = View.VISIBLE
            if (p.storageLeftovers <= 0) {
                storageLeftovers.text = itemView.context.getString(R.string.out_of_stock)
            } else {
                storageLeftovers.text = itemView.context.getString(R.string.amount_of_product) + " " + p.storageLeftovers.roundToInt()
            }
        } else {
            storageLeftovers.visibility = View.INVISIBLE
        }

        // Products with modifications get a choose label, unless modifiers are blocked app-wide;
        // the basket click below checks the same condition.
        if (!mConstants.blockModifiers && p.hasModifications()) {
            buyButtonNew.setChooseBtnText()
        } else {
            buyButtonNew.setWantBtnText()
        }

        btnPlus.setOnClickListener {
            // A step that would pass tracked stock is refused. For example, with stock 5, amount 4
            // and step 2, 5 < 6 shows the alert and leaves the amount unchanged.
            if (p.hasStorageLeftovers() && p.storageLeftovers < p.amount + p.quantityStep) {
                (ShowAlert { }).showAlertOk(itemView.context, "Сожалеем, этот товар закончился :(")
            } else {
                p.increaseQuantity()
                buyButtonNew.setQuantityForProduct(p)
                mBasketUseCase.updateProductDB(p)
                EventManager.instance.notifyTotalSumHasChanged()
                EventManager.instance.notifyThatProductAdded()
            }
        }

        btnMinus.setOnClickListener {
            // The amount is lowered before it is tested, so the product leaves the basket on the
            // click that brings it to zero.
            p.decreaseQuantity()
            buyButtonNew.setQuantityForProduct(p)

            if (p.amount == 0) {
                // At zero the product is unchecked and removed rather than updated, and the button
                // returns to its unbought state.
                p.isCheck = false
                mBasketUseCase.removeOnceProduct(p)
                AnimateProduct.instance.animate(p, itemView.context.getString(R.string.deleted), false, itemView.context)
                buyButtonNew.setButtonType(false)
                EventManager.instance.notifyThatProductAdded()
            } else {
                mBasketUseCase.updateProductDB(p)
                EventManager.instance.notifyTotalSumHasChanged()
                EventManager.instance.notifyThatProductAdded()
            }
        }

        toBuy.setOnClickListener {
            // Amounts are summed over every basket entry with this id. For example, entries of 2
            // and 3 against stock 5 give 5 >= 5, so the alert is shown.
            val productList = mBasketUseCase.productList.filter { it.id == p.id }
            val totalInBasket = productList.sumBy { it.amount }
            if (p.hasStorageLeftovers() && totalInBasket >= p.storageLeftovers) {
                (ShowAlert { }).showAlertOk(itemView.context, itemView.context.getString(R.string.out_of_stock))
            } else {
                // The login test depends on the active backend: the Iiko user id, the phone number
                // for Firebase or FrontPad, or otherwise a nonzero numeric user id.
                val isUserAuthorization = if (Constants.getInstance().isIiko) {
                    preferencesManager.userIdIiko.isNotEmpty()
                } else if (Constants.getInstance().isFirebase || Constants.getInstance().isFrontPad) {
                    preferencesManager.userNumber.isNotEmpty()
                } else {
                    preferencesManager.userId != 0
                }

                if (isUserAuthorization) {
                    if (!mConstants.blockModifiers && p.hasModifications()) {
                        // Products with modifications open the modifier screen instead of being
                        // added here.
                        name.context.startActivity(ProductModifierActivity.newIntent(name.context, p))
                    } else {
                        p.isCheck = true
                        // After these two steps, amount ends one below the value increaseQuantity
                        // set, and that value is what addProduct receives.
                        p.increaseQuantity()
                        p.amount = p.amount - 1
                        mBasketUseCase.addProduct(p, true)
                        AnimateProduct.instance.animate(p, itemView.context.getString(R.string.added), false, itemView.context)
                        buyButtonNew.setButtonType(true)
                        buyButtonNew.setQuantityForProduct(p)
                        EventManager.instance.notifyThatProductAdded()
                    }
                } else {
                    // A user who is not logged in gets an alert, and the basket is left unchanged.
                    EventManager.instance.showAlert(false)
                }
            }
        }

        if (!Constants.getInstance().isWishList) {
            wishAddButton.visibility = View.GONE
        }

        mVgRatingBar.visibility = if (mConstants.loadRating) View.VISIBLE else View.GONE
        // The rating uses the default locale, so the decimal separator may be a comma; 4.26 shows
        // as 4.3.
        tvRating.text = java.lang.String.format("%.1f", p.averageReviews.rating)
        tvReviewsCount.text = "(" + p.averageReviews.reviewsCount + ")"
        btnAllReviews.setOnClickListener { mEventManager.onBtnAllReviewsClick(p) }

        wishAddButton.isChecked = p.isWishCheck
        mDiscountLabel.bringToFront()
        // The discount is shown without decimals, so 15.0 shows as 15. bringToFront keeps the
        // label drawn above its siblings.
        mDiscountLabel.setDiscount(java.lang.String.format("%.0f", p.getDiscountValue()))

        wishAddButton.setOnClickListener {
            // This check has two cases only: the Iiko user id, and otherwise a nonzero numeric
            // user id.
            val isUserAuthorization = if (Constants.getInstance().isIiko) {
                preferencesManager.userIdIiko.isNotEmpty()
            } else {
                preferencesManager.userId != 0
            }

            if (isUserAuthorization) {
                // The checkbox has already toggled when the click listener runs, so isChecked
                // holds the state the user just chose.
                if (wishAddButton.isChecked) {
                    p.isWishCheck = true
                    EventBus.getDefault().post(EventAddProductDB(p))
                    AnimateProduct.instance.animate(p, itemView.context.getString(R.string.added), true, itemView.context)
                } else {
                    p.isWishCheck = false
                    EventBus.getDefault().post(EventRemoveProductDB(p))
                    AnimateProduct.instance.animate(p, itemView.context.getString(R.string.deleted), true, itemView.context)
                }
                EventManager.instance.notifyThatProductAdded()
            } else {
                // The toggle is undone when the user is not logged in.
                wishAddButton.isChecked = false
                EventManager.instance.showAlert(true)
            }
        }

        name.typeface = FontManager.getSemiBold(itemView.context)
        name.text = TextHelper.instance.createNameForProduct(itemView.context, p)
        // The spinner is the placeholder while Glide loads the photo. The no_image drawable
        // replaces it on error, and a 20% thumbnail is requested first.
        val circularProgressDrawable = CircularProgressDrawable(itemView.context)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()
        GlideApp
                .with(itemView.context)
                .load(p.photo)
                .error(R.drawable.no_image)
                .placeholder(circularProgressDrawable)
                .transform(RoundedCorners(25))
                .thumbnail(0.2f)
                .into(image)

        // Discounted products color the discount price red; the others color the regular price
        // with the accent color.
        if (p.isDiscount) {
            productPriceDiscount.setTextColor(ContextCompat.getColor(itemView.context, R.color.red))
        } else {
            productPrice.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
        }
        // The regular price is always struck through, because the text set below is the price
        // before the discount.
        productPrice.paintFlags = productPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Price before the discount, derived from the discounted price and the discount percentage
        val price = p.price / (100 - p.getDiscountValue()) * 100
        // Price 850 with a discount of 15 gives 850 / 85 * 100 = 1000. A discount of 0 gives back
        // the same price. A discount of 100 divides a Double by zero and yields Infinity.
        productPrice.text = TextHelper.instance.formatDoubleToDecimalFormatString(price) + " " + itemView.context.getString(R.string.currency)
        productPriceDiscount.text = (TextHelper.instance.formatDoubleToDecimalFormatString(p.price)
                + " " + itemView.context.getString(R.string.currency))
    }
}
