/*
 * Forwards each analytics event to every tracker in the injected set, calling them in the set's
 * iteration order. Each log method returns early when trackingEnable is false, but init always
 * runs on all trackers. Each tracker decides on its own how to turn the arguments into its
 * backend's events.
 */
package com.galmevio.shifu.data.utils.analytics

import android.content.Context
import com.galmevio.shifu.domain.model.shifu.Product

class Analytic(private val trackers: Set<AnalyticsTracker>) {

    /**
     * Gates every log method but not init; being a constant true, every event currently reaches
     * the trackers.
     */
    private val trackingEnable = true

    fun init(context: Context) {
        trackers.forEach {
            it.init(context)
        }
    }

    fun logLogin() {
        if (!trackingEnable) return
        trackers.forEach {
            it.trackLogin()
        }
    }

    fun logRegistration() {
        if (!trackingEnable) return
        trackers.forEach {
            it.trackRegistration()
        }
    }

    fun logBasketOpened() {
        if (!trackingEnable) return
        trackers.forEach {
            it.trackBasketOpened()
        }
    }

    fun logBtnConfirmationClick() {
        if (!trackingEnable) return
        trackers.forEach {
            it.trackBtnConfirmationClick()
        }
    }

    /**
     * The products, sum and currency code pass through unchanged, so each tracker chooses whether
     * to log per product or per order.
     */
    fun logInitiatedCheckout(products: List<Product>, sum: Double, currencyCode: String) {
        if (!trackingEnable) return
        trackers.forEach {
            it.trackInitiatedCheckout(products, sum, currencyCode)
        }
    }

    fun logECommercePurchase(orderId: String, products: List<Product>, sum: Double, currencyCode: String) {
        if (!trackingEnable) return
        trackers.forEach {
            it.trackECommercePurchase(orderId, products, sum, currencyCode)
        }
    }
}
