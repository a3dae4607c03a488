/*
 * Runs a payment inside a WebView and reports the outcome to the calling activity. The caller
 * builds an intent with newIntent and a Parcelable Data holding merchant credentials, order id,
 * sum and description. onCreate restores that Data and starts checkout, which builds a start URL
 * from a request body and loads it. When a page under a fixed payments URL prefix finishes
 * loading, the activity polls the payment state through the injected API. A success state, an
 * error in the polling stream or the cancel button each end the activity with RESULT_OK and a
 * status string.
 */
package com.galmevio.shifu.epayments.clever

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.epayments.clever.api.ICleverApi
import com.galmevio.shifu.epayments.clever.pojo.CleverRequestBody

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class PayCleverActivity : AppCompatActivity() {

    companion object {
        /**
         * Result extra key; its value is STATUS_SUCCESS, STATUS_ERROR or STATUS_CANCEL, always
         * delivered with RESULT_OK.
         */
        const val EXTRA_PAYMENT_STATUS = "status"

        /**
         * Compared with the raw string returned by getState; only this value stops polling.
         */
        const val STATUS_SUCCESS = "1"
        const val STATUS_ERROR = "error"
        const val STATUS_CANCEL = "canceled"
        /**
         * Replaces the result of a failed getState call, so one failed request is dropped rather
         * than ending the poll.
         */
        const val STATUS_UNKNOWN = "unknown"

        private const val ARG_DATA = "data"
        fun newIntent(context: Context, data: Data) =
            Intent(context, PayCleverActivity::class.java).apply { putExtra(ARG_DATA, data) }
    }

    private var data: Data? = null
    @BindView(R.id.web_view)
    lateinit var webView: WebView
    protected val api: ICleverApi = KodeinX.kodein.instance()
    private var progressDialog: ProgressDialog? = null
    private val disposable = RxCompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unipay)

        (savedInstanceState ?: intent.extras)?.let {
            // The saved state is preferred over the launch intent, so a recreated activity keeps
            // the same Data.
            data = it.getParcelable(ARG_DATA)
        }
        // Without Data this throws IllegalArgumentException before any view is bound or any page
        // is loaded.
        require(data != null)
        // Binding must come before beginCheckout because showWebPage uses webView.
        ButterKnife.bind(this)
        beginCheckout()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_DATA, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    @OnClick(R.id.btn_cancel)
    fun onBtnCancelClick() {
        returnStatusAndFinish(STATUS_CANCEL)
    }

    /**
     * data is non-null here because onCreate required it; for example, a sum of 12.5 becomes a
     * requestSum of 1250 before the start URL is built and loaded.
     */
    private fun beginCheckout() {
        // The amount is sent in minor currency units
        val body = CleverRequestBody(
            data!!.merchantLogin,
            data!!.merchantPass,
            nIvId = data!!.orderId,
            requestSum = (data!!.sum * 100).roundToInt(),
            description = data!!.description
        )
        val url = ICleverApi.createPaymentStartUrl(body)
        showWebPage(url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun showWebPage(url: String) {
        // The dialog cannot be cancelled by the user and stays until a page under the payments
        // prefix finishes.
        showProgress()
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = object : WebChromeClient(){
            // Returning true marks every console message as handled, so page logs go no further.
            override fun onConsoleMessage(msg: ConsoleMessage): Boolean {
                return true
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Only pages under this prefix close the dialog and start polling; any other
                // finished page is ignored.
                if (url.startsWith("https://www.agroprombank.com/payments/")){
                    hideProgress()
                    checkStatus()
                }
            }

        }
        webView.loadUrl(url)
    }

    // Polls the payment state until it reports success, giving up after ten minutes
    private fun checkStatus(){
        // Every 500 ms a state request runs on the io scheduler, and flatMap lets requests overlap
        // when one is slower than the interval. Non-success states are logged and filtered out.
        // Because the timeout measures the gap between emitted items, and the first success ends
        // the stream, it fires after ten minutes without success and finishes with STATUS_ERROR.
        disposable.add(
            Observable.interval(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap { api.getState(data!!.merchantLogin, data!!.merchantPass, data!!.orderId).onErrorReturnItem(STATUS_UNKNOWN).toObservable() }
                .doOnNext { AppLogger.log(it) }
                .filter { it == STATUS_SUCCESS }
                .timeout(10, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Disposing stops the interval and any requests still running, so a later
                    // success cannot finish the activity a second time.
                    disposable.dispose()
                    returnStatusAndFinish(it)
                },{
                    AppLogger.e(it)
                    AppLogger.toCrashlytics(it)
                    returnStatusAndFinish(STATUS_ERROR)
                }))

    }

    private fun showProgress() {
        // The null check keeps repeated calls from stacking dialogs.
        if (progressDialog == null) {
            @Suppress("DEPRECATION")
            progressDialog = ProgressDialog(this).apply {
                setTitle(R.string.please_wait)
                setMessage(getString(R.string.loadings))
                setCancelable(false)
                show()
            }
        }
    }

    private fun hideProgress() {
        progressDialog?.cancel()
        // Clearing the field lets a later showProgress create a new dialog.
        progressDialog = null
    }

    private fun returnStatusAndFinish(status: String) {
        // Any page still loading is stopped before finishing. The caller gets RESULT_OK even on
        // error or cancel, so it has to read the status extra to learn the outcome.
        webView.stopLoading()
        val result = Intent()
        result.putExtra(EXTRA_PAYMENT_STATUS, status)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    data class Data(
        val merchantLogin: String,
        val merchantPass: String,
        val orderId: String,
        val sum: Double,
        val description: String
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(merchantLogin)
            parcel.writeString(merchantPass)
            parcel.writeString(orderId)
            parcel.writeDouble(sum)
            parcel.writeString(description)
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            /**
             * Fields must be read in exactly the order writeToParcel writes them: three strings,
             * the double, then the description.
             */
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
