/*
 * Adapts the Bill result of the Velvetec SDK to the IEpayment interface. The status is read from a
 * Bill serialized under the "BILL" extra. PAYED and PREAUTH count as success and are shown with
 * localized success text. REJECTED counts as error, and any other status is in neither list.
 */
package com.galmevio.shifu.epayments.velvetec

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.galmevio.shifu.R
import com.galmevio.shifu.epayments.base.IEpayment
import com.galmevio.shifu.epayments.base.IEpayment.Data
import com.velvetec.ecomsdk.data.Bill
import io.reactivex.Single

object VelvetecEpayment: IEpayment {

    override fun createPaymentIntent(context: Context, data: Data): Intent {
        TODO("Not yet implemented")
    }

    override fun getStatusFromResultData(intent: Intent): String {
        // The non-null cast throws if the extra is absent or is not a Bill.
        return (intent.getSerializableExtra("BILL") as Bill).status
    }

    override fun convertStatus(context: Context, status: String): String {
        // REJECTED and unknown statuses come back unchanged; only the two success codes are
        // replaced with text.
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
