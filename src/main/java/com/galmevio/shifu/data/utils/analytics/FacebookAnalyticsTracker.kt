/*
 * Sends checkout and purchase events to the Facebook app events logger, one event per product
 * rather than one per order. Init, login, registration and the two button methods do nothing. Each
 * product gets a fresh Bundle with its id, category, quantity, name and currency.
 */
package com.galmevio.shifu.data.utils.analytics

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.galmevio.shifu.domain.model.shifu.Product
import java.math.BigDecimal
import java.util.Currency

class FacebookAnalyticsTracker(private val appEventsLogger: AppEventsLogger) : AnalyticsTracker {
    override fun init(context: Context) {
        //TODO Init event in facebook
    }

    override fun trackLogin() {

    }

    override fun trackRegistration() {

    }

    override fun trackBasketOpened() {

    }

    override fun trackBtnConfirmationClick() {

    }

    /**
     * For a basket of 3 products this logs 3 INITIATED_CHECKOUT events, each valued at that
     * product's price; an empty list logs nothing.
     */
    override fun trackInitiatedCheckout(products: List<Product>, sum: Double, currencyCode: String) {
        products.forEach {
            val parameters = Bundle()
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, it.id)
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, it.categoryName)
            parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, it.amount)
            parameters.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, it.name)
            parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currencyCode)

            // The logged value is the product's price alone, not multiplied by amount.
            appEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, it.price, parameters)
        }
    }

    override fun trackECommercePurchase(orderId: String, products: List<Product>, sum: Double, currencyCode: String) {
        products.forEach {
            val parameters = Bundle()
            parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, it.amount)
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, it.categoryName)
            parameters.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, it.name)
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, it.id)
            parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currencyCode)
            // The same order id goes on each product's purchase so that the separate events share
            // it.
            parameters.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, orderId)

            // Currency.getInstance throws IllegalArgumentException for a code that is not a valid
            // ISO 4217 code, which ends the loop before the remaining products are logged.
            appEventsLogger.logPurchase(
                BigDecimal.valueOf(it.price),
                Currency.getInstance(currencyCode),
                parameters
            )
        }
    }
}
