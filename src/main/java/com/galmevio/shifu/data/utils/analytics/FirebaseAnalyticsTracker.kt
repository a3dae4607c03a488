/*
 * Reports checkout start and purchase to Firebase Analytics as a single event per order. Init,
 * login, registration and the two button methods do nothing yet. Checkout sends only currency, the
 * total and an empty coupon. Purchase also builds one item Bundle per product and attaches them as
 * a parcelable array under ITEMS.
 */
package com.galmevio.shifu.data.utils.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.galmevio.shifu.domain.model.shifu.Product

class FirebaseAnalyticsTracker(private val firebaseAnalytics: FirebaseAnalytics) :
    AnalyticsTracker {
    override fun init(context: Context) {
        //TODO Init event in firebase
    }

    override fun trackLogin() {

    }

    override fun trackRegistration() {

    }

    override fun trackBasketOpened() {
        //TODO Add event as action button "open basket"
    }

    override fun trackBtnConfirmationClick() {
        //TODO Add even as action button "Confirm the order"
    }

    override fun trackInitiatedCheckout(products: List<Product>, sum: Double, currencyCode: String) {
        val bundle = Bundle()
        val coupon: String = ""
        bundle.putString(FirebaseAnalytics.Param.COUPON, coupon);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyCode)
        // Here VALUE is stored as a string, while the purchase event stores it as a double.
        bundle.putString(FirebaseAnalytics.Param.VALUE, sum.toString())

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
    }

    override fun trackECommercePurchase(
        orderId: String,
        products: List<Product>,
        sum: Double,
        currencyCode: String
    ) {
        val bundle = Bundle()
        // The array is sized to the product list so the loop fills each slot exactly once; an
        // empty list gives an empty ITEMS array.
        val items = arrayOfNulls<Bundle>(products.size)

        // withIndex supplies each product's slot, so the third product lands in items[2].
        for ((count, product) in products.withIndex()) {
            val item = Bundle()
            item.putString(FirebaseAnalytics.Param.ITEM_ID, product.id);
            item.putString(FirebaseAnalytics.Param.ITEM_NAME, product.name);
            item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, product.categoryName);
            item.putDouble(FirebaseAnalytics.Param.PRICE, product.price);
            // The Int amount is widened to Long because QUANTITY is put with putLong.
            item.putLong(FirebaseAnalytics.Param.QUANTITY, product.amount.toLong());
            items[count] = item
        }
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, orderId);
        bundle.putString(FirebaseAnalytics.Param.AFFILIATION, "");
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyCode);
        // VALUE is the total passed in and is not recomputed from the item prices; tax and
        // shipping are fixed at zero.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, sum);
        bundle.putDouble(FirebaseAnalytics.Param.TAX, 0.0);
        bundle.putDouble(FirebaseAnalytics.Param.SHIPPING, 0.0);
        bundle.putString(FirebaseAnalytics.Param.COUPON, "");
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items);

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)

    }
}
