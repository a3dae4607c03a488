/*
 * Runs a Viva Wallet card payment inside a WebView and hands a status string back to the caller.
 * onCreate reads the sum and wallet config and builds the authorization header. beginCheckout then
 * creates an order through IVivaWalletApi, and showWebPage loads the checkout page for the
 * returned order code. When the WebView starts the checkout result page, checkStatus polls the API
 * for the order's status. All outcomes leave through returnStatusAndFinish, and all Rx work sits
 * in one composite disposable that onDestroy disposes.
 */
package com.galmevio.shifu.epayments.vivawallet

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
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CardPaymentSystem
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.epayments.vivawallet.api.IVivaWalletApi
import com.galmevio.shifu.epayments.vivawallet.entities.OrderRequest
import com.galmevio.shifu.epayments.vivawallet.entities.OrderResponse

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class PayVivaWalletActivity : AppCompatActivity() {
    companion object {
        // constants
        private const val VIVA_WALLET = "viva_wallet"
        private const val SUM = "sum"
        //keys
        const val EXTRA_PAYMENT_STATUS = "status"
        //statuses
        const val STATUS_COMPLETED = "F"
        const val STATUS_CANCEL = "CANCELED"
        const val STATUS_ERROR = "DECLINED"
        //intent
        fun newIntent(context: Context, sum: Double, vivaWallet: CardPaymentSystem.VivaWallet) = Intent(context, PayVivaWalletActivity::class.java).apply {
            putExtra(SUM, sum)
            putExtra(VIVA_WALLET, vivaWallet)
        }
    }

    @BindView(R.id.web_view) lateinit var webView: WebView

    /**
     * Built once in onCreate from the merchant id and secret key and passed to every API call.
     */
    private lateinit var auth: String
    private val api: IVivaWalletApi = KodeinX.kodein.instance()
    /**
     * Holds the order request and the status poll so onDestroy can stop both.
     */
    private val disposable = RxCompositeDisposable()
    private var progressDialog: ProgressDialog? = null
    //data
    private var vivaWallet: CardPaymentSystem.VivaWallet? = null
    /**
     * -1.0 marks a sum that was never read, and onCreate refuses to continue with it.
     */
    private var sum: Double = -1.0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unipay)

        (savedInstanceState ?: intent.extras)?.let {
            sum = it.getDouble(SUM)
            vivaWallet = it.getParcelable(VIVA_WALLET)
        }
        // State saved before a restart wins over the launch intent. If neither carries the wallet
        // config, or the sum stays -1.0, require throws IllegalArgumentException.
        require(vivaWallet != null && sum != -1.0)

        ButterKnife.bind(this)
        // Binding comes before beginCheckout because its failure path reaches webView through
        // returnStatusAndFinish.
        auth = IVivaWalletApi.createAuthorizationHeader(vivaWallet!!.merchantId, vivaWallet!!.secretKey)

        beginCheckout()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(VIVA_WALLET, vivaWallet)
        outState.putDouble(SUM, sum)
    }


    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }


    @OnClick(R.id.btn_cancel) fun onBtnCancelClick() {
        returnStatusAndFinish(STATUS_CANCEL)
    }


    private fun beginCheckout() {
        showProgress()

        // For example, 19.99 * 100 is 1998.9999999999998 as a double. Rounding yields 1999, where
        // a plain toInt would give 1998.
        val request = OrderRequest().apply {
            // amount in minor units, rounded to avoid floating point truncation
            amount = Math.round(sum * 100).toInt()
            paymentTimeOut = 1200
            sourceCode = vivaWallet?.sourceCode
        }
        // The order is created on the io scheduler and handled on the main thread, since
        // showWebPage and the finish path touch views. Any API error ends the screen with
        // STATUS_ERROR.
        disposable.add(
            api.createOrder(auth, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showWebPage(it) },
                    {
                        AppLogger.e(it)
                        AppLogger.toCrashlytics(it)
                        returnStatusAndFinish(STATUS_ERROR)
                    })
        )
    }


    private fun showWebPage(response: OrderResponse) {
        //init web view
        webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webChromeClient = object : WebChromeClient() {
                override fun onConsoleMessage(msg: ConsoleMessage): Boolean {
                    return true //suppress console logging
                }
            }
        }

        // Both checkout URL forms for the same order code are kept so onPageFinished can close the
        // spinner on either.
        val orderUrl = IVivaWalletApi.createCheckoutUrl(response.orderCode)
        val order2Url = IVivaWalletApi.createCheckout2Url(response.orderCode)
        webView.webViewClient = object : WebViewClient() {
            // Latches after the first result page, so a reload or redirect back to it does not
            // start a second poll.
            var b = true
            override fun onPageStarted(view: WebView, url: String, facIcon: Bitmap?) {
                if(b) {
                    // Reaching the result page only shows the web flow has ended; the payment
                    // outcome is taken from the API poll in checkStatus.
                    if (url.startsWith("https://www.vivapayments.com/web/checkout/result?")) {
                        b = false
                        showProgress()
                        checkStatus(response)
                    }
                }
            }


            override fun onPageFinished(view: WebView, url: String) {
                when(url) {
                    // Only the checkout pages close the spinner opened in beginCheckout. The one
                    // reopened for the result page stays up until the activity finishes.
                    orderUrl, order2Url -> hideProgress()
                }
            }
        }

        webView.loadUrl(orderUrl)
    }


    private fun checkStatus(response: OrderResponse) {
        // Each subscription to this Maybe makes a fresh API call. It completes empty while the
        // order has no transactions, and otherwise yields the first transaction's status id.
        val maybe = api.checkStatus(auth, response.orderCode)
            .filter { it.transactions.isNotEmpty() }
            .map { it.transactions[0].statusId }

        // Every 500 ms the status is fetched again, and anything other than STATUS_COMPLETED is
        // dropped. If no completed status gets through within 10 seconds, timeout errors and the
        // caller gets STATUS_ERROR.
        disposable.add(
            Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap { maybe.toObservable() }
                .filter { it == STATUS_COMPLETED }
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Disposing the composite stops the interval so a later tick cannot finish the
                    // activity a second time.
                    disposable.dispose()
                    returnStatusAndFinish(it)
                },
                    {
                        AppLogger.e(it)
                        AppLogger.toCrashlytics(it)
                        returnStatusAndFinish(STATUS_ERROR)
                    })
        )
    }


    private fun showProgress() {
        // The null check makes repeated calls reuse one dialog. hideProgress clears the field so
        // the next call opens a fresh one.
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
        val intent = Intent()
        intent.putExtra(EXTRA_PAYMENT_STATUS, status)
        // Cancel and error are also reported as RESULT_OK, so callers must read the status extra
        // to tell outcomes apart.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
