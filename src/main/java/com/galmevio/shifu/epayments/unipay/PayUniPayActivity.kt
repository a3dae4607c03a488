/*
 * Runs a card checkout inside a WebView and hands a payment status string back to the caller.
 * newIntent packs the amount, merchant id and secret key, and onCreate restores them and calls
 * beginCheckout. beginCheckout sends a signed order request and, on success, loads the returned
 * checkout page. The WebViewClient watches page loads and, after a particular sequence of pages,
 * starts checkStatus, which polls the status endpoint until completion or timeout. Every exit,
 * including the cancel button, goes through returnStatusAndFinish, and all subscriptions share one
 * disposable collection that onDestroy disposes.
 */
package com.galmevio.shifu.epayments.unipay

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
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
import com.galmevio.shifu.epayments.unipay.api.IUniPayApi
import com.galmevio.shifu.epayments.unipay.entities.OrderRequest
import com.galmevio.shifu.epayments.unipay.entities.OrderResponse
import com.galmevio.shifu.epayments.unipay.entities.StatusRequest
import com.galmevio.shifu.epayments.unipay.utils.Md5Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PayUniPayActivity : AppCompatActivity() {

    //region Companion
    companion object {

        private const val MERCHANT_ID = "merchant_id"
        private const val SECRET_KEY = "secret_key"
        private const val SUM = "sum"

        /**
         * Result values for EXTRA_PAYMENT_STATUS: STATUS_COMPLETED is passed on from the status
         * response, while the other two are set locally on failure or cancel.
         */
        const val STATUS_COMPLETED = "COMPLETED"
        const val STATUS_ERROR = "DECLINED"
        const val STATUS_CANCEL = "CANCELED"
        const val EXTRA_PAYMENT_STATUS = "status"

        /**
         * The extras use the private key constants above, and onCreate and onSaveInstanceState use
         * the same keys, so all of them must change together.
         */
        fun newIntent(context: Context, sum: Double,
                      merchantId: Int, secretKey: String) = Intent(context, PayUniPayActivity::class.java).apply {
            putExtra(SUM, sum)
            putExtra(SECRET_KEY, secretKey)
            putExtra(MERCHANT_ID, merchantId)
        }
    }
    //endregion

    //region Fields
    private val api: IUniPayApi = KodeinX.kodein.instance()

    /**
     * A value of -1 or null marks a setting not yet read; the require check in onCreate compares
     * against these markers.
     */
    private var sum: Double = -1.0
    private var merchantId: Int = -1
    private var secretKey: String? = null

    private var progressDialog: ProgressDialog? = null

    private val disposable = RxCompositeDisposable()

    @BindView(R.id.web_view)
    lateinit var webView: WebView

    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unipay)

        // Saved state wins over the launch intent, so after recreation the values come from
        // onSaveInstanceState rather than the original extras.
        val extras = savedInstanceState ?: intent.extras

        if (extras != null) {
            sum = extras.getDouble(SUM)
            secretKey = extras.getString(SECRET_KEY)
            merchantId = extras.getInt(MERCHANT_ID)
        }

        // If any value is still at its marker, this throws IllegalArgumentException and the
        // activity fails to start.
        require(merchantId != -1 && sum != -1.0 && secretKey != null)

        // Binding must come before beginCheckout, because its callbacks use webView.
        ButterKnife.bind(this)

        // Runs on every onCreate, so a recreated activity sends a fresh order instead of resuming
        // the earlier page.
        beginCheckout()
    }

    //endregion

    //region Override
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(MERCHANT_ID, merchantId)
        outState.putString(SECRET_KEY, secretKey)
        outState.putDouble(SUM, sum)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending requests and polling, so their callbacks never run against a destroyed
        // activity.
        disposable.dispose()
    }
    //endregion

    @OnClick(R.id.btn_cancel)
    fun onBtnCancelClick() {
        returnStatusAndFinish(STATUS_CANCEL)
    }

    //region Private
    private fun beginCheckout() {
        // Seconds since the epoch: for example, 1700000000123 ms becomes "1700000000". The same
        // value fills the user, order id and name, so two checkouts in the same second share an
        // id.
        val orderId = (System.currentTimeMillis() / 1000).toString()
        showProgress()
        disposable.add(api.createCheckout(OrderRequest().apply {
            merchantId = this@PayUniPayActivity.merchantId.toString()
            merchantUser = orderId
            merchantOrderId = orderId
            orderName = orderId
            // Converts to minor units with rounding. In a double, 0.29 * 100 is
            // 28.999999999999996, which Math.round turns into 29 where truncation would give 28.
            orderPrice = Math.round(sum * 100).toString()
            // Inside apply, this refers to the OrderRequest. The hash is set last, so every other
            // field is already filled when Md5Util reads the request.
            hash = Md5Util.md5(this, secretKey!!)
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    showWebPage(it)
                }, {
                    AppLogger.e(it)
                    AppLogger.toCrashlytics(it)
                    returnStatusAndFinish(STATUS_ERROR)
                }))
    }

    private fun showWebPage(response: OrderResponse) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        webView.webChromeClient = object : WebChromeClient() {
            // Returning true marks each console message as handled, which suppresses the WebView's
            // default console output.
            override fun onConsoleMessage(msg: ConsoleMessage): Boolean {
                return true
            }
        }

        webView.webViewClient = object : WebViewClient() {

            // Armed when a page with the prefix checked second starts loading. A later page with
            // the prefix checked first then triggers one status poll and disarms it.
            private var showProgress = false

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                if(showProgress && url.startsWith("https://ecommerce.ufc.ge/ecomm2/ClientHandler")) {
                    showProgress = false
                    // Reopens the dialog, which the prefix checked last had closed, while polling
                    // runs.
                    showProgress()
                    checkStatus(response)
                }
                if(url.startsWith("https://ecommerce.ufc.ge/mdpaympi/MerchantServer")) {
                    showProgress = true
                }
                if (url.startsWith("https://www.unipay.com/inapp?id=")) {
                    // Closes the dialog opened in beginCheckout once the checkout page itself
                    // starts loading.
                    hideProgress()
                }
            }
        }

        // A response without data ends the flow with STATUS_ERROR instead of showing an empty
        // page.
        if (response.data != null) {
            webView.loadUrl(response.data!!.checkout)
        } else {
            returnStatusAndFinish(STATUS_ERROR)
        }
    }

    private fun checkStatus(response: OrderResponse) {
        val request = StatusRequest()
        request.merchantId = merchantId.toString()
        // data is non-null here, because showWebPage loads the page, and so can reach this call,
        // only when data exists.
        request.transactionId = response.data!!.unipayOrderHashId
        request.hash = Md5Util.md5(request, secretKey!!)
        val statusSingle = api
                .checkStatus(request)
                .map { it.data.status }
        // Every 500 ms, flatMap subscribes to the status request again, so slow replies can
        // overlap. Only STATUS_COMPLETED passes the filter. If none arrives within 10 seconds, the
        // timeout takes the error path, as does any request failure, and STATUS_ERROR is returned.
        disposable.add(Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap { statusSingle.toObservable() }
                .filter { it == STATUS_COMPLETED }
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Stops the interval so that no later tick can trigger a second finish.
                    disposable.dispose()
                    returnStatusAndFinish(it)
                }, {
                    AppLogger.e(it)
                    AppLogger.toCrashlytics(it)
                    returnStatusAndFinish(STATUS_ERROR)
                }))
    }

    private fun showProgress() {
        // The null check makes repeated calls reuse one dialog. Because it is not cancelable, the
        // user cannot dismiss it.
        if (progressDialog == null) {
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
        progressDialog = null
    }

    private fun returnStatusAndFinish(status: String) {
        webView.stopLoading()
        // The result code is RESULT_OK for cancel and error too; callers tell outcomes apart only
        // by the status string.
        setResult(Activity.RESULT_OK, Intent().apply { putExtra(EXTRA_PAYMENT_STATUS, status) })
        finish()
    }
    //endregion
}
