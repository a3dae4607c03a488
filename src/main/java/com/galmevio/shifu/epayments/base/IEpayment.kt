/*
 * Describes a payment provider: a caller builds an Intent from order Data, launches it, then reads
 * the raw status from the result Intent and checks it against the success and error lists.
 */
package com.galmevio.shifu.epayments.base

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CardPaymentSystem
import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.Single

interface IEpayment {
    data class Data(
        val money: Double,
        val orderId: String,
        val phone: String,
        val description: String,
        val statusUrl: String?,
        val googlePay: Boolean,
        val cardPaymentSystem: CardPaymentSystem,
        val products: List<Product>
    )

    fun isGooglePayReady(context: Activity): Single<Boolean>
    fun createPaymentIntent(context: Context, data: Data): Intent
    /**
     * Raw status that convertStatus and both status lists work with.
     */
    fun getStatusFromResultData(intent: Intent): String
    fun convertStatus(context: Context, status: String): String
    fun getSuccessStatuses(): List<String>
    fun getErrorStatuses(): List<String>
}
