/*
 * Runs one payment through the Yandex checkout SDK and hands a status string back to the calling
 * activity. The flow starts with SDK tokenization. The token is then sent to a payment-creation
 * API. If the response carries a confirmation, a 3-D Secure screen is opened and the status is
 * polled afterwards. The order details in data and the server's paymentId are kept in fields and
 * saved across recreation. The 3DS polling step needs paymentId, which is only set by a successful
 * create-payment response.
 */
package com.galmevio.shifu.epayments.yandex

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.appcompat.app.AppCompatActivity

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Yandex
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.yandex.createPay.Amount as CreatePayAmount
import com.galmevio.shifu.domain.model.yandex.createPay.Confirmation
import com.galmevio.shifu.domain.model.yandex.createPay.CreatePay
import com.galmevio.shifu.epayments.yandex.api.IYandexKassaAPI

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.util.Currency
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.android.parcel.Parcelize

import ru.yandex.money.android.sdk.Amount
import ru.yandex.money.android.sdk.Checkout
import ru.yandex.money.android.sdk.PaymentMethodType
import ru.yandex.money.android.sdk.PaymentParameters
import ru.yandex.money.android.sdk.TestParameters

class PayYandexKassaActivity : AppCompatActivity() {

    companion object {
        /**
         * The request codes tell the tokenization result apart from the 3DS result in
         * onActivityResult.
         */
        private const val REQUEST_CODE_TOKENIZE = 2
        private const val REQUEST_CODE_3DS = 1
        private const val ARG_DATA = "data"
        private const val ARG_PAYMENT_ID = "payment_id"
        /**
         * The caller reads the outcome from this extra: succeeded, DECLINED or CANCELED.
         */
        const val EXTRA_PAYMENT_STATUS = "status"
        const val STATUS_SUCCEEDED = "succeeded"
        const val STATUS_ERROR = "DECLINED"
        const val STATUS_CANCEL = "CANCELED"

        fun newIntent(context: Context, data: Data): Intent =
            Intent(context, PayYandexKassaActivity::class.java).apply { putExtra(ARG_DATA, data) }

        /**
         * The package lookup runs on the io scheduler, and the result is delivered on the main
         * thread.
         */
        fun isGooglePayReadyToPay(context: Context): Single<Boolean> =
            isAppInstalled(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        private fun isAppInstalled(context: Context): Single<Boolean> {
            return Single.create {
                val intent = Intent(Intent.ACTION_VIEW)
                    .setPackage("com.google.android.apps.walletnfcrel")
                val activities = context.packageManager.queryIntentActivities(intent, 0)
                // The result is true when at least one activity in that package resolves an
                // ACTION_VIEW intent.
                val isIntentSafe = activities.size > 0
                it.onSuccess(isIntentSafe)
            }
        }
    }

    /**
     * Currency is passed to Currency.getInstance, which throws for a code that is not valid ISO
     * 4217.
     */
    @Parcelize
    data class Data(
        val sum: Double,
        val title: String,
        val subtitle: String,
        val phone: String,
        val paymentMethodType: PaymentMethodType,
        val yandex: Yandex,
        val currency: String = "RUB",
        val orderId: String
    ) : Parcelable


    private class CustomCreatePay(
        paymentToken: String,
        amount: CreatePayAmount,
        confirmation: Confirmation,
        capture: Boolean,
        description: String
    ) : CreatePay(paymentToken, amount, confirmation, capture, description)

    /**
     * The API client is resolved from the Kodein container when the activity is constructed.
     */
    private val api: IYandexKassaAPI = KodeinX.kodein.instance()
    private val disposable = RxCompositeDisposable()
    private var paymentId: String? = null
    private var progressDialog: ProgressDialog? = null
    private var data: Data? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_yandex)
        // Saved state is checked before intent extras, so a recreated activity reuses its stored
        // data; require throws IllegalArgumentException if neither has it.
        data = (savedInstanceState ?: intent.extras)?.getParcelable(ARG_DATA)
        paymentId = savedInstanceState?.getString(ARG_PAYMENT_ID)
        require(data != null)

        // Checkout starts only on a fresh launch, so recreation while an SDK screen is open does
        // not start a second tokenization.
        if (savedInstanceState == null) {
            beginCheckout()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_DATA, data)
        outState.putString(ARG_PAYMENT_ID, paymentId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the pending network calls and polling stops their callbacks from reaching a
        // destroyed activity.
        disposable.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches are matched on the request/result pair in order. The last branch pairs the
        // incoming requestCode with RESULT_CANCELED, so a cancel from either screen ends as
        // CANCELED. Any other pair is ignored.
        when (requestCode to resultCode) {
            REQUEST_CODE_TOKENIZE to Activity.RESULT_OK -> {
                handleTokenizationResult(data!!)
            }
            REQUEST_CODE_3DS to Activity.RESULT_OK -> checkStatus()
            REQUEST_CODE_3DS to Activity.RESULT_FIRST_USER -> returnStatusAndFinish(
                STATUS_ERROR
            )
            requestCode to Activity.RESULT_CANCELED -> returnStatusAndFinish(
                STATUS_CANCEL
            )
        }
    }

    /**
     * Показываем платежную форму Яндекс.Кассы.
     */
    private fun beginCheckout() {
        showProgress()
        // BigDecimal.valueOf uses the double's string form, so a sum of 150.5 becomes exactly
        // 150.5. The SDK gets a single allowed payment method.
        val paymentParameters = PaymentParameters(
            amount = Amount(BigDecimal.valueOf(data!!.sum), Currency.getInstance(data!!.currency)),
            title = data!!.title,
            subtitle = data!!.subtitle,
            clientApplicationKey = data!!.yandex.mobileSdkKey!!,
            shopId = data!!.yandex.shopId!!,
            paymentMethodTypes = setOf(data!!.paymentMethodType)
        )

        // Only SDK logging is set through these parameters.
        val testParameters = TestParameters(showLogs = true)

        startActivityForResult(
            Checkout.createTokenizeIntent(
                this,
                paymentParameters,
                testParameters
            ),
            REQUEST_CODE_TOKENIZE
        )
    }

    /**
     * Создаем платёж с токеном, полученным после прохождения Яндекс.Кассы
     */
    private fun handleTokenizationResult(data: Intent) {
        showProgress()
        // The SDK rebuilds the tokenization result, including the payment token, from the returned
        // intent.
        val result = Checkout.createTokenizationResult(data)
        val description = StringBuilder()
            .append("Оплата заказа из приложения, Номер телефона клиента: ")
            .append(this.data!!.phone)
            .append("НОМЕР ЗАКАЗА: ")
            .append(this.data!!.orderId)
            .append(';')
            .toString()
        val payment = CustomCreatePay(
            paymentToken = result.paymentToken,
            amount = CreatePayAmount(
                this.data!!.sum.toString(),
                this.data!!.currency
            ),
            confirmation = Confirmation(
                "redirect",
                "https://www.merchant-website.com/return_url"
            ),
            capture = true,
            description = description
        )

        // A fresh random key is made for each tokenization result and sent with this one create
        // request.
        val idempotenceKey: String = UUID.randomUUID().toString()
        disposable.add(
            api.createPay(
                idempotenceKey,
                payment
            )
                .subscribe({
                    hideProgress()
                    // The id is stored so checkStatus can poll this payment after 3DS.
                    paymentId = it.id

                    when {
                        // A payment that already succeeded needs no confirmation and finishes
                        // right away.
                        it.status == STATUS_SUCCEEDED -> returnStatusAndFinish(it.status!!)

                        it.confirmation != null -> {
                            val confirmationUrl = it.confirmation!!.confirmationUrl

                            // The 3DS screen opens the confirmation URL. Its result comes back
                            // through onActivityResult under REQUEST_CODE_3DS.
                            startActivityForResult(
                                Checkout.create3dsIntent(this, confirmationUrl),
                                REQUEST_CODE_3DS
                            )
                        }
                        else -> returnStatusAndFinish(STATUS_ERROR)
                    }

                }, {
                    AppLogger.e(it)
                    AppLogger.toCrashlytics(it)
                    returnStatusAndFinish(STATUS_ERROR)
                })
        )
    }

    /**
     * Проверяем статус платежа, который ранее прошел аутентификацию по 3DS.
     */
    private fun checkStatus() {
        showProgress()
        disposable.add(
            Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    api.checkStatus(paymentId!!)
                        .map { it.status }
                        .toObservable()
                }
                .filter { it == STATUS_SUCCEEDED }
                .timeout(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Disposing the whole container stops the interval, so no more polls run after
                    // the first success.
                    disposable.dispose()
                    returnStatusAndFinish(it)
                }, {
                    AppLogger.e(it)
                    AppLogger.toCrashlytics(it)
                    returnStatusAndFinish(STATUS_ERROR)

                })
        )
    }

    private fun showProgress() {
        // A dialog is only made when none is showing, so repeated calls do not stack dialogs.
        // hideProgress clears the field so the next call builds a new one.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
                .apply {
                    setTitle(R.string.please_wait)
                    setMessage(getString(R.string.loadings))
                    // The dialog cannot be dismissed by the user and stays until hideProgress or
                    // finish.
                    setCancelable(false)
                }
            progressDialog?.show()
        }
    }

    private fun hideProgress() {
        progressDialog?.cancel()
        progressDialog = null
    }

    /**
     * Возвращаемся в активити, в котором вызвали Яндекс.Кассу
     */
    private fun returnStatusAndFinish(status: String) {
        val intent = Intent()
        intent.putExtra(EXTRA_PAYMENT_STATUS, status)
        // RESULT_OK is set for every outcome, so callers must read EXTRA_PAYMENT_STATUS rather
        // than the result code.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
