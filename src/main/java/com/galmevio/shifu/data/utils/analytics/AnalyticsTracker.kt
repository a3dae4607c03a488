/*
 * Contract each analytics backend implements so that Analytic can send one call to all of them;
 * the checkout and purchase calls carry the basket, its total and a currency code.
 */
package com.galmevio.shifu.data.utils.analytics

import android.content.Context
import com.galmevio.shifu.domain.model.shifu.Product

interface AnalyticsTracker {
    fun init(context: Context)
    fun trackLogin()
    fun trackRegistration()
    fun trackBasketOpened()
    fun trackBtnConfirmationClick()
    fun trackInitiatedCheckout(products: List<Product>, sum: Double, currencyCode: String)
    fun trackECommercePurchase(orderId: String, products: List<Product>, sum: Double, currencyCode: String)
}
