/*
 * Runs one LiqPay payment for an order, either as a card checkout page loaded into a WebView or
 * through a Google Pay sheet whose token is then sent to LiqPay. The order details arrive as a
 * Parcelable extra and are saved again on recreation. The card path posts signed checkout
 * parameters and loads the resulting page. The Google Pay path opens the sheet, and
 * onActivityResult sends the token, possibly followed by a 3-D Secure page. When a watched page
 * finishes loading, checkStatus polls until a final status, which returnStatusAndFinish hands back
 * to the caller; every subscription lives in one composite disposed in onDestroy.
 */
package com.galmevio.shifu.epayments.liqpay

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
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CardPaymentSystem
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.epayments.GooglePayUtil
import com.galmevio.shifu.epayments.liqpay.api.ILiqPayApi
import com.galmevio.shifu.epayments.liqpay.pojo.StatusResponse

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.ResponseBody

import retrofit2.Response

class PayLiqPayActivity : AppCompatActivity() {

    /**
     * Resolved from the Kodein container when the activity object is constructed.
     */
    protected val api: ILiqPayApi = KodeinX.kodein.instance()
    /**
     * Collects every request and polling subscription so that a single dispose cancels them all.
     */
    private val disposable = RxCompositeDisposable()
    /**
     * Non-null only while the loading dialog is shown; showProgress and hideProgress use this to
     * avoid stacking dialogs.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Checkout input for one order: an empty statusUrl means no server callback URL is sent, and
     * googlePay chooses the Google Pay path instead of the card page.
     */
    data class Data(val liqPay: CardPaymentSystem.LiqPay, val phone: String,
                    val sum: Double, val orderId: String, val description: String,
                    val statusUrl: String = "", val googlePay: Boolean = false) : Parcelable {

        override fun describeContents() = 0

        /**
         * The write order must match createFromParcel field by field; liqPay goes first through
         * its own writeToParcel, and the boolean is stored as 1 or 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            liqPay.writeToParcel(parcel, 0)
            parcel.writeString(phone)
            parcel.writeDouble(sum)
            parcel.writeString(orderId)
            parcel.writeString(description)
            parcel.writeString(statusUrl)
            parcel.writeInt(if (googlePay) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
                override fun createFromParcel(source: Parcel): Data {
                    // Reads fields back in the order written, and readInt() != 0 restores
                    // googlePay.
                    return Data(CardPaymentSystem.LiqPay.CREATOR.createFromParcel(source) as CardPaymentSystem.LiqPay, source.readString(),
                            source.readDouble(), source.readString(),
                            source.readString(), source.readString(), source.readInt() != 0)
                }

                override fun newArray(size: Int): Array<Data?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    @BindView(R.id.web_view)
    lateinit var webView: WebView

    /**
     * Set once in onCreate and checked there, so later methods dereference it with !!.
     */
    private var data: Data? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unipay)

        // Saved state takes precedence over the launching intent, so a recreated activity uses the
        // copy stored by onSaveInstanceState.
        data = (savedInstanceState
                ?: intent.extras)?.getParcelable(ARG_DATA)

        // Throws IllegalArgumentException when neither source holds the extra, before any view is
        // bound.
        require(data != null)
        ButterKnife.bind(this)

        // A recreated Google Pay checkout keeps its open sheet; the card page lives in this
        // activity's WebView, so it is loaded again for the same order.
        if (savedInstanceState == null || !data!!.googlePay) beginCheckout()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_DATA, data)
    }

    /**
     * Handles the Google Pay sheet result; a missing intent or any result code other than
     * RESULT_OK, including a user cancel, is reported as STATUS_ERROR rather than STATUS_CANCEL.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data == null || resultCode != RESULT_OK) {
            AppLogger.log("wrong request code")
            AppLogger.toCrashlytics(RuntimeException("wrong request code"))
            returnStatusAndFinish(STATUS_ERROR)
            return
        }

        // Null when the intent carries no usable payment data.
        val payment = GooglePayUtil.convertFromIntent(data)
        if (payment == null) {
            returnStatusAndFinish(STATUS_ERROR)
            return
        }

        // The token from the payment JSON is Base64-encoded and sent with pay type gpay, alongside
        // the same key, order, sum and description used by the card path.
        val params = ILiqPayApi.createCheckoutParams(
                this.data!!.liqPay.publicKey, this.data!!.orderId,
                this.data!!.sum.toString(), this.data!!.description, payType = "gpay",
                gPayToken = ILiqPayApi.base64(GooglePayUtil.getTokenFromJSON(payment)))

        // Every request pairs the encoded params with a signature made from the same params and
        // the private key.
        val b64 = ILiqPayApi.createBase64Data(params)
        val sig = ILiqPayApi.createSignature(params, this.data!!.liqPay.privateKey)

        disposable += api.request(b64, sig)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<StatusResponse> {
                    // For 3ds_verify, the redirect page is shown and its page-finished hook starts
                    // polling; success ends at once; any other status, including null, ends with
                    // STATUS_ERROR.
                    when (it.status) {
                        "3ds_verify" -> {
                            showWebPage(it.redirectTo!!, this.data!!.orderId)
                        }
                        STATUS_SUCCESS -> {
                            returnStatusAndFinish(it.status!!)
                        }
                        else -> {
                            AppLogger.log("google pay error - incorrect status ${it.status}")
                            returnStatusAndFinish(STATUS_ERROR)
                        }
                    }
                },
                        Consumer<Throwable> {
                            AppLogger.e(it)
                            AppLogger.toCrashlytics(it)
                            returnStatusAndFinish(STATUS_ERROR)
                        })
    }

    /**
     * Disposing here stops pending requests and polling, so their callbacks do not run after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    /**
     * Returns canceled at any stage, even while a page is loading or polling is running.
     */
    @OnClick(R.id.btn_cancel)
    fun onBtnCancelClick() {
        returnStatusAndFinish(STATUS_CANCEL)
    }

    /**
     * The dialog shown here is hidden only by the page-finished hook in showWebPage.
     */
    private fun beginCheckout() {
        showProgress()
        if (data!!.googlePay) {
            payGooglePay()
        } else payCard()
    }

    /**
     * Sends the server URL only when statusUrl is non-empty, restricts payment to cards and passes
     * the phone as customer.
     */
    private fun payCard() {
        val params = ILiqPayApi.createCheckoutParams(
                data!!.liqPay.publicKey, data!!.orderId,
                data!!.sum.toString(), data!!.description, serverUrl = if (data!!.statusUrl.isEmpty()) null else data!!.statusUrl,
                payTypes = "card", customer = data!!.phone)

        val b64 = ILiqPayApi.createBase64Data(params)
        val sig = ILiqPayApi.createSignature(params, data!!.liqPay.privateKey)

        disposable += api.checkout(b64, sig)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Response<ResponseBody>> { showWebPage(it.raw().request.url.toString(), data!!.orderId) },
                        Consumer<Throwable> {
                            AppLogger.e(it)
                            AppLogger.toCrashlytics(it)
                            returnStatusAndFinish(STATUS_ERROR)
                        })
    }

    private fun payGooglePay() {
        // The readiness request is only parsed here, not sent; a null parse result ends with
        // STATUS_ERROR.
        if (IsReadyToPayRequest.fromJson(GooglePayUtil.getIsReadyToPayRequest().toString()) == null) {
            returnStatusAndFinish(STATUS_ERROR)
            return
        }

        // The public key is passed as merchantId and the phone as merchantName, with the liqpay
        // gateway and the API's allowed card networks.
        val request = PaymentDataRequest.fromJson(GooglePayUtil.getPaymentDataRequest(data!!.sum,
                merchantId = data!!.liqPay.publicKey, merchantName = data!!.phone,
                allowedCardNetworks = ILiqPayApi.ALLOWED_CARD_NETWORKS, gateway = "liqpay").toString())

        val client = GooglePayUtil.createPaymentsClient(this)
        // Shows the sheet and delivers its outcome to onActivityResult under
        // GOOGLE_PAY_REQUEST_CODE.
        AutoResolveHelper.resolveTask(
                client.loadPaymentData(request), this, GOOGLE_PAY_REQUEST_CODE)
    }

    private fun showWebPage(url: String, id: String) {
        // Checkout pages need JavaScript and DOM storage enabled.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        webView.webChromeClient = object : WebChromeClient() {
            // Returning true marks each console message as handled, so none are logged.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                return true
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Polling starts only when a finished page's URL begins with the start-pay URL or
                // the 3-D Secure host prefix; other pages leave the dialog up.
                if (url.startsWith(ILiqPayApi.createStartPayUrl()) ||
                        url.startsWith("https://3ds2-visasecure.acdcproc.com/")) {
                    hideProgress()
                    checkStatus(id)
                }
            }
        }
        webView.loadUrl(url)
    }

    private fun checkStatus(id: String) {
        // The id is the order id; params and signature are built once and reused on every tick.
        val params = ILiqPayApi.createCheckStatusParams(data!!.liqPay.publicKey, id)
        val b64 = ILiqPayApi.createBase64Data(params)
        val sig = ILiqPayApi.createSignature(params, data!!.liqPay.privateKey)

        // poll the payment status until it becomes final
        disposable +=
                Observable.interval(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .flatMap {
                            // Each 500 ms tick sends a status request; a failed request becomes
                            // STATUS_UNKNOWN, which the filter drops, so errors never end the
                            // stream. For example, unknown, processing and then success on the
                            // third tick yields success after about 1.5 s; ten minutes without a
                            // passing status times out into STATUS_ERROR.
                            api.request(b64, sig)
                                    .map { it.status!! }
                                    .onErrorReturn { STATUS_UNKNOWN }
                                    .toObservable()
                        }
                        .filter { it == STATUS_SUCCESS || it == STATUS_WAIT_ACCEPT || it == ILiqPayApi.STATUS_FAILURE }
                        .timeout(10, TimeUnit.MINUTES)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { status ->
                            disposable.dispose()
                            // Disposing the composite just above stops the interval, so the first
                            // status that passes the filter is the one returned.
                            returnStatusAndFinish(status)
                        },
                                Consumer<Throwable> {
                                    AppLogger.e(it)
                                    AppLogger.toCrashlytics(it)
                                    returnStatusAndFinish(STATUS_ERROR)
                                })
    }

    private fun showProgress() {
        // The guard keeps a second dialog from stacking, and setCancelable(false) stops the back
        // button from dismissing it.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
                    .apply {
                        setTitle(R.string.please_wait)
                        setMessage(getString(R.string.loadings))
                        setCancelable(false)
                        show()
                    }
        }
    }

    private fun hideProgress() {
        progressDialog?.cancel()
        // Clearing the field lets the next showProgress create a fresh dialog.
        progressDialog = null
    }

    /**
     * Every outcome, including error and cancel, is returned as RESULT_OK, so callers must read
     * EXTRA_PAYMENT_STATUS rather than the result code.
     */
    private fun returnStatusAndFinish(status: String) {
        // Halts any page still loading before the activity finishes.
        webView.stopLoading()
        val i = Intent()
        i.putExtra(EXTRA_PAYMENT_STATUS, status)
        setResult(Activity.RESULT_OK, i)
        finish()
    }

    companion object {

        private const val ARG_DATA = "data"
        /**
         * Request code passed to resolveTask and received back in onActivityResult.
         */
        private const val GOOGLE_PAY_REQUEST_CODE = 1

        /**
         * Values returned in EXTRA_PAYMENT_STATUS: canceled and error are set here, while success
         * and wait_accept come from LiqPay.
         */
        const val STATUS_CANCEL = "canceled"
        const val STATUS_ERROR = "error"
        const val STATUS_UNKNOWN = "unknown"
        const val STATUS_SUCCESS = "success"
        const val STATUS_HOLD_WAIT = "hold_wait"
        const val STATUS_WAIT_ACCEPT = "wait_accept"

        const val EXTRA_PAYMENT_STATUS = "status"

        /**
         * Start the returned intent for a result to receive the status string.
         */
        fun newIntent(context: Context, data: Data): Intent {
            val intent = Intent(context, PayLiqPayActivity::class.java)
            intent.putExtra(ARG_DATA, data)
            return intent
        }

        /**
         * Emits whether Google Pay can be used, checking on an io thread and delivering the result
         * on the main thread.
         */
        fun isGooglePayReadyToPay(context: Context): Single<Boolean> = GooglePayUtil.isAppInstalled(context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
