package com.galmevio.shifu.epayments.velvetec

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.galmevio.shifu.R
import com.galmevio.shifu.epayments.base.IEpayment
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.data.Bill
import com.velvetec.ecomsdk.data.CardPaymentParams
import com.velvetec.ecomsdk.data.style.AppStyle
import com.velvetec.ecomsdk.data.style.ButtonStyle
import com.velvetec.ecomsdk.ui.card.CardPaymentActivity
import unnamed.FragmentContainerActivity
import io.reactivex.Single

object VelvetecEpayment: IEpayment {

    // As OrderingActivity.payVelvetec: the style, then CardPaymentActivity's intent with the phone as description.
    override fun createPaymentIntent(context: Context, data: IEpayment.Data): Intent {
        VelvetecSDK.setAppStyle(AppStyle().apply {
            type = 1
            buttonStyle = ButtonStyle().apply {
                backgroundColor = ContextCompat.getColor(context, R.color.main_color)
                textColor = Color.WHITE
            }
        })
        val params = CardPaymentParams(data.cardPaymentSystem.velvetec!!.payeeId, data.orderId, false, "UAH", data.phone, data.money)
        return FragmentContainerActivity.createIntent(context, CardPaymentActivity::class.java, params, false, true)
    }

    override fun getStatusFromResultData(intent: Intent): String {
        return (intent.getSerializableExtra("BILL") as Bill).status
    }

    override fun convertStatus(context: Context, status: String): String {
        return when(status) {
            "REJECTED" -> status
            "PAYED", "PREAUTH" -> context.getString(R.string.way_for_pay_status_success)
            else -> status
        }
    }

    override fun getSuccessStatuses(): List<String> = listOf("PAYED", "PREAUTH")

    override fun getErrorStatuses(): List<String> = listOf("REJECTED")

    override fun isGooglePayReady(context: Activity): Single<Boolean> = Single.just(false)
}
