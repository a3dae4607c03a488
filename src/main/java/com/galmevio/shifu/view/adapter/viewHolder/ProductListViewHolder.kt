/*
 * Fills one product row of a RecyclerView list and wires its buttons to basket and wish-list
 * changes. The constructor binds the annotated views and pulls helpers from the Kodein container.
 * bind then sets text, price, rating, labels and the image for the given Product, and installs
 * fresh click listeners that capture that product. Plus, minus and add-to-basket clicks change the
 * Product's amount and flags in place, usually persist them through the BasketUseCase passed in,
 * and then ask EventManager to announce total and product changes. The wish checkbox instead posts
 * add or remove events on the default EventBus, and global Constants flags decide which sign-in
 * value gates each action.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.IBasketRepository
import com.galmevio.shifu.data.utils.AwardsUtil
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.glide.GlideApp
import com.galmevio.shifu.view.activity.impl.ProductModifierActivity
import com.galmevio.shifu.view.customView.AnimateProduct
import com.galmevio.shifu.view.customView.BuyButtonView
import com.galmevio.shifu.view.dialog.ShowAlert
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.event_manager.callback.EventAddProductDB
import com.galmevio.shifu.view.event_manager.callback.EventRemoveProductDB
import com.galmevio.shifu.view.utils.FontManager
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants
import com.galmevio.shifu.view.utils.constants.Labels

import org.greenrobot.eventbus.EventBus

class ProductListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.product_image)
    lateinit var image: ImageView

    @BindView(R.id.productName)
    lateinit var name: TextView

    @BindView(R.id.storageLeftovers)
    lateinit var storageLeftovers: TextView

    @BindView(R.id.buyNew)
    lateinit var buyButtonNew: BuyButtonView

    @BindView(R.id.productPrice)
    lateinit var productPrice: TextView

    @BindView(R.id.wish_add)
    lateinit var wishAddButton: AppCompatCheckBox

    @BindView(R.id.rating_bar)
    lateinit var mVgRatingBar: ViewGroup

    @BindView(R.id.tv_rating)
    lateinit var tvRating: TextView

    @BindView(R.id.tv_reviews_count)
    lateinit var tvReviewsCount: TextView

    @BindView(R.id.btn_all_reviews)
    lateinit var btnAllReviews: View

    /**
     * These helpers are resolved from the Kodein container once per holder, when it is
     * constructed, and are reused for every product it later shows.
     */
    private val constants: Constants = KodeinX.kodein.instance()
    private val textHelper: TextHelper = KodeinX.kodein.instance()
    private val eventManager: EventManager = KodeinX.kodein.instance()
    private val appEventsLogger: AppEventsLogger = KodeinX.kodein.instance()

    init {
        // Fills every @BindView field from itemView; bind() reads those lateinit fields, so this
        // must run before any bind call.
        ButterKnife.bind(this, itemView)
    }

    /**
     * Rebinds the recycled row for product p. Every listener is set again here, so each click acts
     * on the product currently shown rather than on one from an earlier bind. The buttons mutate p
     * in place, so the list's own Product object reflects the new amount and flags.
     */
    fun bind(p: Product,
            preferencesManager: IPreferencesManager,
            mBasketUseCase: BasketUseCase,
            fragmentManager: FragmentManager) {

        itemView.setOnClickListener { eventManager.onItemClick(p) }

        if (!Constants.getInstance().isWishList) {
            wishAddButton.visibility = View.GONE
        }

        buyButtonNew.setButtonType(p.isCheck)
        buyButtonNew.setQuantityForProduct(p)

        // Double.MAX_VALUE is treated here as having no stock figure to show, and the view becomes
        // INVISIBLE rather than GONE, so it still keeps its space in the layout.
        if (p.storageLeftovers != Double.MAX_VALUE) {
            storageLeftovers.visibility = View.VISIBLE
            storageLeftovers.text = textHelper.createStorageLeftoversText(itemView.context, p)
        } else {
            storageLeftovers.visibility = View.INVISIBLE
        }

        wishAddButton.isChecked = p.isWishCheck

        val buyPlus = buyButtonNew.rootView.findViewById<View>(R.id.buyPlus)
        val butMinus = buyButtonNew.rootView.findViewById<View>(R.id.butMinus)
        val toBasket = buyButtonNew.rootView.findViewById<View>(R.id.toBasket)

        buyPlus.setOnClickListener {
            // Blocks an increase that would go past stock. For example, with 3 left, amount 2 and
            // quantityStep 2, the check is 3 < 4, so the alert shows and the amount stays 2.
            if (p.hasStorageLeftovers() && p.storageLeftovers < p.amount + p.quantityStep) {
                ShowAlert(object : ShowAlert.AlertCallback {
                    override fun onSuccess(mBoolean: Boolean) {

                    }
                }).showAlertOk(itemView.context, "Сожалеем, этот товар закончился :(")

                return@setOnClickListener
            }

            if (p.needAwards) {
                // The use case is handed to AwardsUtil as the basket repository, so it can check
                // whether enough awards remain for this product.
                if (!AwardsUtil.canBuyTheProduct(p, constants, mBasketUseCase as IBasketRepository)) {
                    AlertDialog.Builder(itemView.context)
                            .setMessage(R.string.item_award_not_enough_awards_msg)
                            .setPositiveButton(android.R.string.ok, null)
                            .show()
                    return@setOnClickListener
                }
            }

            // The button is refreshed and the change is stored before listeners are notified, so
            // the total they recompute sees the new amount.
            p.increaseQuantity()
            buyButtonNew.setQuantityForProduct(p)

            mBasketUseCase.updateProductDB(p)

            EventManager.getInstance().notifyTotalSumHasChanged()
            EventManager.getInstance().notifyThatProductAdded()
        }

        butMinus.setOnClickListener {
            p.decreaseQuantity()
            buyButtonNew.setQuantityForProduct(p)

            // At zero, a product whose id is not in defaultProductsZero is unchecked, removed from
            // the basket and animated as deleted. For an id in that set, nothing further happens:
            // no DB update and no notifications.
            if (p.amount == 0) {
                if (!constants.defaultProductsZero.contains(p.id)) {
                    p.isCheck = false
                    mBasketUseCase.removeOnceProduct(p)

                    AnimateProduct.getInstance()
                            .animate(p, itemView.context.getString(R.string.deleted), false, itemView.context)
                    buyButtonNew.setButtonType(false)

                    EventManager.getInstance().notifyThatProductAdded()
                }
            } else {
                // A product in defaultProducts that drops to 1 is shown as unchecked, but it is
                // still saved with its amount of 1.
                if (constants.defaultProducts.contains(p.id) && p.amount == 1) {
                    p.isCheck = false
                    buyButtonNew.setButtonType(false)
                }

                mBasketUseCase.updateProductDB(p)

                EventManager.getInstance().notifyTotalSumHasChanged()
                EventManager.getInstance().notifyThatProductAdded()
            }
        }

        // The same condition is used again in the toBasket handler to choose between adding the
        // product directly and opening ProductModifierActivity.
        if (constants.blockModifiers || !p.hasModifications()) {
            buyButtonNew.setWantBtnText()
        } else {
            buyButtonNew.setChooseBtnText()
        }

        mVgRatingBar.visibility = if (constants.loadRating) View.VISIBLE else View.GONE
        // String.format uses the default locale, so a rating of 4.56 shows as 4.6, and the decimal
        // separator follows the device language.
        tvRating.text = String.format("%.1f", p.averageReviews.rating)
        tvReviewsCount.text = "(${p.averageReviews.reviewsCount})"
        btnAllReviews.setOnClickListener { eventManager.onBtnAllReviewsClick(p) }

        toBasket.setOnClickListener {

            // Stock is checked against the summed amounts of all basket entries with this id. For
            // example, entries of 2 and 1 against 3 in stock give 3 >= 3, and the add is refused.
            // The plus button, by contrast, compares only p's own amount.
            val productsWithTheSameIds = mBasketUseCase.productList.filter { it.id == p.id }
            val sumOfCounts = productsWithTheSameIds.sumBy { it.amount }

            if (p.hasStorageLeftovers() && sumOfCounts >= p.storageLeftovers) {
                ShowAlert(object : ShowAlert.AlertCallback {
                    override fun onSuccess(mBoolean: Boolean) {
                    }
                }).showAlertOk(itemView.context, itemView.context.getString(R.string.out_of_stock))

                return@setOnClickListener
            }

            // Only the first matching backend flag is tested. Iiko needs userIdIiko, Firebase and
            // FrontPad need userNumber, and any other setup needs a userId other than 0. When that
            // value is missing, the click stops after showAlert(false).
            if (Constants.getInstance().isIiko) {
                if (preferencesManager.userIdIiko.isEmpty()) {
                    EventManager.getInstance().showAlert(false)
                    return@setOnClickListener
                }
            } else if (Constants.getInstance().isFirebase) {
                if (preferencesManager.userNumber.isEmpty()) {
                    EventManager.getInstance().showAlert(false)
                    return@setOnClickListener
                }
            } else if (Constants.getInstance().isFrontPad) {
                if (preferencesManager.userNumber.isEmpty()) {
                    EventManager.getInstance().showAlert(false)
                    return@setOnClickListener
                }
            } else {
                if (preferencesManager.userId == 0) {
                    EventManager.getInstance().showAlert(false)
                    return@setOnClickListener
                }
            }

            if (p.needAwards) {
                if (!AwardsUtil.canBuyTheProduct(p, constants, mBasketUseCase as IBasketRepository)) {
                    AlertDialog.Builder(itemView.context)
                            .setMessage(R.string.item_award_not_enough_awards_msg)
                            .setPositiveButton(android.R.string.ok, null)
                            .show()
                    return@setOnClickListener
                }
            }

            // A product that can be bought directly (modifiers are blocked, or it has none) is
            // added here. Otherwise the modifier screen takes over, and nothing is added in this
            // handler.
            if (constants.blockModifiers || !p.hasModifications()) {
                p.isCheck = true
                p.increaseQuantity()

                // One is subtracted right after increaseQuantity, so addProduct gets the increased
                // amount less one. For instance, if increaseQuantity raised the amount from 0 to
                // 1, addProduct receives 0.
                p.amount = p.amount - 1

                mBasketUseCase.addProduct(p, true)
                buyButtonNew.setButtonType(true)

                AnimateProduct.getInstance()
                        .animate(p, itemView.context.getString(R.string.added), false, itemView.context)
                buyButtonNew.setQuantityForProduct(p)

                EventManager.getInstance().notifyThatProductAdded()
            } else {
                name.context.startActivity(ProductModifierActivity.newIntent(name.context, p))
            }
        }

        // This repeats the sign-in gate used for the basket, but passes true to showAlert. It also
        // clears the checkbox, because the click has already toggled it.
        wishAddButton.setOnClickListener {
            if (Constants.getInstance().isIiko) {
                if (preferencesManager.userIdIiko.isEmpty()) {
                    wishAddButton.isChecked = false
                    EventManager.getInstance().showAlert(true)
                    return@setOnClickListener
                }
            } else if (Constants.getInstance().isFirebase) {
                if (preferencesManager.userNumber.isEmpty()) {
                    wishAddButton.isChecked = false
                    EventManager.getInstance().showAlert(true)
                    return@setOnClickListener
                }
            } else if (Constants.getInstance().isFrontPad) {
                if (preferencesManager.userNumber.isEmpty()) {
                    wishAddButton.isChecked = false
                    EventManager.getInstance().showAlert(true)
                    return@setOnClickListener
                }
            } else {
                if (preferencesManager.userId == 0) {
                    wishAddButton.isChecked = false
                    EventManager.getInstance().showAlert(true)
                    return@setOnClickListener
                }
            }

            // By the time a click listener runs, the checkbox has already toggled, so checked here
            // means the user has just added the product to the wish list.
            if (wishAddButton.isChecked) {
                val bundle = Bundle()
                bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, p.idProduct)
                bundle.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, p.name)
                bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, p.categoryName)
                bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, name.context.getString(R.string.currency_code))

                // The product price is sent as the event's value to sum, and the currency code
                // comes from resources.
                appEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, p.price, bundle)

                p.isWishCheck = true

                // This holder does not store wish-list items itself. Subscribers to these EventBus
                // events on the default bus do that.
                EventBus.getDefault().post(EventAddProductDB(p))

                AnimateProduct.getInstance().animate(p, itemView.context.getString(R.string.added), true, itemView.context)
            } else {
                p.isWishCheck = false
                EventBus.getDefault().post(EventRemoveProductDB(p))

                AnimateProduct.getInstance().animate(p, itemView.context.getString(R.string.deleted), true, itemView.context)
            }

            EventManager.getInstance().notifyThatProductAdded()
        }

        name.typeface = FontManager.getSemiBold(itemView.context)

        name.text = TextHelper.getInstance().createNameForProduct(itemView.context, p)

        // A spinning progress circle serves as the placeholder while Glide loads the photo. A
        // failed load shows no_image, and thumbnail(0.2f) first shows a copy at 20% of full size.
        val circularProgressDrawable = CircularProgressDrawable(itemView.context)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()

        val request = GlideApp.with(itemView.context)
                .load(p.photo)
                .error(R.drawable.no_image)
                .placeholder(circularProgressDrawable)
                .transform(RoundedCorners(25))
                .thumbnail(0.2f)
        request.into(image)

        if (p.isDiscount) {
            productPrice.setTextColor(ContextCompat.getColor(itemView.context, R.color.red))
        } else {
            productPrice.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
        }

        // Award products show needAwardsCount with the awards label. Other products show the
        // formatted price with the currency string, for example "250 " followed by the currency
        // text.
        val currency = if (p.needAwards) {
            itemView.resources.getString(R.string.item_award_awards)
        } else {
            itemView.resources.getString(R.string.currency)
        }

        val priceToShow = if (p.needAwards) {
            p.needAwardsCount.toString()
        } else {
            TextHelper.getInstance().formatDoubleToPriceString(p.price)
        }

        productPrice.text = "$priceToShow $currency"

        // If labels is null, the safe call gives null, and null == true is false. So a product
        // with no labels hides all five icons, and each icon is shown only when its label is
        // present.
        val showLabel = { view: View, label: Labels ->
            view.visibility = if (p.labels?.contains(label) == true) View.VISIBLE else View.GONE
        }

        showLabel(itemView.findViewById<View>(R.id.label_chili) as ImageView, Labels.CHILI)
        showLabel(itemView.findViewById<View>(R.id.label_top) as ImageView, Labels.TOP)
        showLabel(itemView.findViewById<View>(R.id.label_discount) as ImageView, Labels.DISCOUNT)
        showLabel(itemView.findViewById<View>(R.id.label_vegan) as ImageView, Labels.VEGAN)
        showLabel(itemView.findViewById<View>(R.id.label_new) as ImageView, Labels.NEW)
    }
}
