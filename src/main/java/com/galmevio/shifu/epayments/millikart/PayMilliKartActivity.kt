/*
 * Runs a MilliKart card payment inside a WebView and hands a status string back to the caller as
 * the activity result. onCreate restores Data from saved state or the launching intent, then
 * beginCheckout registers a transaction and loads the returned redirect page. The WebViewClient
 * watches finished page loads to decide when the bank flow is over, and then checkStatus polls the
 * API until success, decline or timeout. Every outcome, cancel included, goes through
 * returnStatusAndFinish, and one composite disposable holds every subscription until onDestroy.
 */
package com.galmevio.shifu.epayments.millikart

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CardPaymentSystem
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.epayments.millikart.api.IMilliKartApi
import com.galmevio.shifu.epayments.millikart.exceptions.DeclineException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.parcel.Parcelize
import java.util.concurrent.TimeUnit

open class PayMilliKartActivity : AppCompatActivity() {

    companion object {
        private const val ARG_DATA = "data"

        /**
         * The rc value from checkStatus is compared with this code, and the same string is
         * returned to the caller on success.
         */
        const val STATUS_SUCCESS = "000"
        const val STATUS_CANCEL = "canceled"
        const val STATUS_ERROR = "error"
        const val STATUS_UNKNOWN = "unknown"

        const val EXTRA_PAYMENT_STATUS = "status"

        /**
         * onCreate requires Data, so the activity must be started through this intent or with
         * ARG_DATA set.
         */
        fun newIntent(context: Context, data: Data): Intent {
            val i = Intent(context, PayMilliKartActivity::class.java)
            i.putExtra(ARG_DATA, data)
            return i
        }
    }

    @Parcelize
    data class Data(val milliKart: CardPaymentSystem.MilliKart,
                    val orderId: String,
                    val sum: Double,
                    val currency: String,
                    val description: String,
                    val language: String) : Parcelable

    @BindView(R.id.web_view)
    lateinit var webView: WebView

    /**
     * Being open, it can be overridden by a subclass to supply another IMilliKartApi.
     */
    protected open val api: IMilliKartApi = KodeinX.kodein.instance()
    private var progressDialog: ProgressDialog? = null
    private val disposable = RxCompositeDisposable()
    private var data: Data? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_unipay)

        // Saved state wins over intent extras; onSaveInstanceState writes the same key, so a
        // recreated activity keeps its order. require throws IllegalArgumentException if neither
        // bundle holds Data.
        data = (savedInstanceState ?: intent.extras)?.getParcelable(ARG_DATA)
        require(data != null)

        // Binding must come before beginCheckout, because its error path calls
        // returnStatusAndFinish, which uses webView.
        ButterKnife.bind(this)

        beginCheckout()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable(ARG_DATA, data)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels both the registration request and any running status poll.
        disposable.dispose()
    }

    @OnClick(R.id.btn_cancel)
    fun onBtnCancelClick() {
        returnStatusAndFinish(STATUS_CANCEL)
    }

    @SuppressLint("CheckResult")
    private fun beginCheckout() {
        showProgress()

        val merchantId = data!!.milliKart.merchantId
        // The sum is sent in hundredths and rounded, for example 12.345 becomes 1234.5, which
        // rounds to 1235.
        val amount = Math.round(data!!.sum * 100).toInt()
        val currency = IMilliKartApi.convertCurrency(data!!.currency)
        val description = data!!.description
        val orderId = data!!.orderId
        val language = data!!.language

        // The signature covers the same values, in the same order, that registerTransaction sends.
        val signature = IMilliKartApi.createSignature(merchantId, amount, currency, description, orderId, language,
                data!!.milliKart.secretKey)

        // A response without a redirect becomes an exception carrying its code and description, so
        // it ends with STATUS_ERROR.
        disposable.add(api.registerTransaction(merchantId, amount, currency, description, orderId, language,
                signature)
                .subscribeOn(Schedulers.io())
                .map { it.redirect ?: throw IllegalStateException("${it.code} ${it.description}") }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { showWebPage(it) },
                        Consumer {
                            AppLogger.e(it)
                            AppLogger.toCrashlytics(it)

                            returnStatusAndFinish(STATUS_ERROR)
                        }))
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun showWebPage(url: String) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        webView.webChromeClient = object : WebChromeClient() {
            // Returning true marks every console message as handled, so the page's logs are
            // swallowed.
            override fun onConsoleMessage(msg: ConsoleMessage): Boolean {
                return true
            }
        }

        webView.webViewClient = object : WebViewClient() {
            // Counts the payment page reloads; the status is checked after the second one
            private var counter = 0
            private var statusChecked = false

            // The trans_id page sets counter to 1 and hides the progress dialog. Further
            // ClientHandler pages raise it to 2, and the next ClientHandler page starts the check.
            // Example: trans_id (1), ClientHandler (2), ClientHandler (check, reset to 0). The
            // backend page can also start the check.
            override fun onPageFinished(view: WebView, url: String) {
                if (url.startsWith("https://pay.millikart.az/epayment/ClientHandler?trans_id")) {
                    counter = 1
                    statusChecked = false

                    hideProgress()

                } else if (url.startsWith("https://pay.millikart.az/epayment/ClientHandler") && counter < 2) {
                    counter++

                } else if ((url.startsWith("https://pay.millikart.az/epayment/ClientHandler") && counter == 2)
                        || (url.startsWith("https://payments-backend.example/pay_api/millikart.php") && !statusChecked)) {

                    // This flag stops repeated backend page loads from starting more polls, until
                    // a new trans_id page clears it.
                    statusChecked = true
                    counter = 0

                    showProgress()
                    checkStatus()
                }
            }
        }

        webView.loadUrl(url)
    }

    @SuppressLint("CheckResult")
    private fun checkStatus() {
        // Asks for the status every 500 ms. flatMap does not wait, so a slow reply can overlap the
        // next request.
        disposable.add(Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    val merchantId = data!!.milliKart.merchantId

                    // A missing rc or a failed request turns into STATUS_UNKNOWN, so polling goes
                    // on. Decline codes throw DeclineException, which ends the stream with
                    // STATUS_ERROR. Any other code is dropped by the filter, and if no success
                    // arrives within 10 minutes the timeout also yields STATUS_ERROR.
                    api.checkStatus(merchantId, data!!.orderId)
                            .map { it.rc ?: STATUS_UNKNOWN }
                            .onErrorReturn { STATUS_UNKNOWN }
                            .map {
                                // These response codes mean the payment was declined
                                when (it) {
                                    "100" -> throw DeclineException()
                                    "101" -> throw DeclineException()
                                    "119" -> throw DeclineException()
                                }

                                return@map it
                            }
                            .toObservable()
                }
                .filter { it == STATUS_SUCCESS }
                .timeout(10, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Disposing here stops the interval, so no further ticks follow the first
                    // success.
                    disposable.dispose()
                    returnStatusAndFinish(it)
                }, Consumer {
                    AppLogger.e(it)
                    AppLogger.toCrashlytics(it)

                    returnStatusAndFinish(STATUS_ERROR)
                }))
    }

    private fun showProgress() {
        // A dialog is only created when none exists, so repeated calls do not stack dialogs.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            progressDialog!!.setTitle(R.string.please_wait)
            progressDialog!!.setMessage(getString(R.string.loadings))
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
        }
    }

    private fun hideProgress() {
        // Does nothing when no dialog is showing; clearing the field lets showProgress create a
        // new one later.
        progressDialog?.cancel()
        progressDialog = null
    }

    private fun returnStatusAndFinish(status: String) {
        // Halts any page still loading in the WebView before the activity closes.
        webView.stopLoading()

        val i = Intent()
        i.putExtra(EXTRA_PAYMENT_STATUS, status)

        // RESULT_OK is set for success, cancel and error alike, so callers must read
        // EXTRA_PAYMENT_STATUS to tell them apart.
        setResult(Activity.RESULT_OK, i)

        finish()
    }
}
