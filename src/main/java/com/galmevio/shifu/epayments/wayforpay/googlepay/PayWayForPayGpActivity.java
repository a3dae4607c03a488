/*
 * Runs a Google Pay checkout whose card token is charged through the WayForPay API, then reports
 * the outcome to the caller as a status string. A caller builds the launch intent with newIntent
 * and may first check isReadyToPay. onCreate validates the extras, possiblyShowGooglePayButton
 * confirms readiness, requestPayment opens the payment sheet, and onActivityResult hands the
 * returned PaymentData to handlePaymentSuccess. That method turns the sheet's JSON into a signed
 * ChargeRequest, sends it, and finishes with the server's transaction status. Each of the three
 * return helpers sets RESULT_OK, so callers must read the status extra rather than the result
 * code.
 */
package com.galmevio.shifu.epayments.wayforpay.googlepay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.salomonbrys.kodein.TypesKt;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.epayments.wayforpay.WayForPayInterface;
import com.galmevio.shifu.epayments.wayforpay.entities.ChargeRequest;
import com.galmevio.shifu.epayments.wayforpay.entities.ProductWayForPay;
import com.galmevio.shifu.view.utils.HmacMD5Generator;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWayForPayGpActivity extends Activity {

    private static final String EXTRA_PAYMENT_FINAL_SUM = "sum";
    private static final String EXTRA_MERCHANT_ID = "merchant_id";
    private static final String EXTRA_MERCHANT_NAME = "merchant_name";
    private static final String EXTRA_MERCHANT_SECRET_KEY = "merchant_secret_key";
    private static final String EXTRA_PRODUCTS = "products";

    /**
     * Result extra key whose value is STATUS_CANCEL, STATUS_ERROR, or, after a completed charge,
     * whatever transaction status string the server returned.
     */
    public static final String EXTRA_PAYMENT_STATUS = "status";

    public static final String STATUS_APPROVED = "Approved";
    public static final String STATUS_PENDING = "Pending";
    public static final String STATUS_CANCEL = "Cancel";
    public static final String STATUS_ERROR = "Declined";

    /**
     * Tags the payment sheet launch so onActivityResult can recognise it; any other request code
     * is handled as an error.
     */
    private final static int REQUEST_CODE = 991;

    private double mSum;
    private String mMerchantId;
    private String mMerchantName;
    private String mMerchantSecretKey;
    private ArrayList<ProductWayForPay> mProducts;
    /**
     * Created once in onCreate and reused for both the readiness check and loadPaymentData.
     */
    private PaymentsClient mPaymentsClient;

    private ProgressDialog mProgressDialog;

    /**
     * Resolved from the dependency container when the activity object is constructed, before
     * onCreate runs.
     */
    private final WayForPayInterface mWayForPayApi = KodeinX.kodein.Instance(TypesKt.TT(WayForPayInterface.class), null);
    /**
     * Holds the charge call's subscription so onDestroy can dispose it and its callbacks stop
     * reaching a destroyed activity.
     */
    private Disposable mDisposable;

    /**
     * Packs every value onCreate checks into extras; a null string or a null product list here
     * makes onCreate throw.
     */
    public static Intent newIntent(final Context context,
                                   double finalSum,
                                   String merchantId,
                                   String merchantName,
                                   String merchantSecretKey,
                                   ArrayList<ProductWayForPay> products) {
        return new Intent(context, PayWayForPayGpActivity.class)
                .putExtra(EXTRA_PAYMENT_FINAL_SUM, finalSum)
                .putExtra(EXTRA_MERCHANT_ID, merchantId)
                .putExtra(EXTRA_MERCHANT_NAME, merchantName)
                .putExtra(EXTRA_MERCHANT_SECRET_KEY, merchantSecretKey)
                .putParcelableArrayListExtra(EXTRA_PRODUCTS, products);
    }

    /**
     * Emits true only when Google Pay reports readiness, the wallet package has a view activity,
     * and the Play services version check passes. zip waits for all three singles and ANDs them;
     * work is subscribed on the io scheduler and the result arrives on the main thread.
     */
    public static Single<Boolean> isReadyToPay(final Activity activity) {
        return Single.zip(
                getIsReadyToPayRequest(activity),
                isAppInstalled(activity),
                isAppVersionEqualsOrHider(activity),
                (isReadyToPay, isAppInstalled, isAppVersionEqualsOrHider) -> {
                    return isReadyToPay && isAppInstalled && isAppVersionEqualsOrHider;
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the same readiness request as possiblyShowGooglePayButton but with its own client,
     * and emits false instead of an error when the JSON or the parsed request is null.
     */
    private static Single<Boolean> getIsReadyToPayRequest(final Activity activity) {
        return Single.create(emitter -> {
            JSONObject isReadyToPayJson = PaymentsUtil.getIsReadyToPayRequest();
            if (isReadyToPayJson == null) {
                emitter.onSuccess(false);
                return;
            }
            IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString());
            if (request == null) {
                emitter.onSuccess(false);
                return;
            }

            PaymentsClient paymentsClient = PaymentsUtil.createPaymentsClient(activity);
            Task<Boolean> task = paymentsClient.isReadyToPay(request);

            // A failed task and a null or false result all map to false, so this branch resolves
            // with a value rather than an error.
            task.addOnCompleteListener(activity, task1 -> {
                if (task1.isSuccessful()) {
                    if (task1.getResult() != null && task1.getResult()) {
                        emitter.onSuccess(true);
                    } else {
                        emitter.onSuccess(false);
                    }
                } else {
                    emitter.onSuccess(false);
                }
            });
        });
    }

    private static Single<Boolean> isAppInstalled(final Context context) {
        return Single.create(emitter -> {
            // One or more activities answering ACTION_VIEW inside the named package counts as the
            // app being installed.
            Intent payIntent = new Intent(Intent.ACTION_VIEW)
                    .setPackage("com.google.android.apps.walletnfcrel");
            if (context.getPackageManager().queryIntentActivities(payIntent, 0).size() > 0) {
                emitter.onSuccess(true);
            } else {
                emitter.onSuccess(false);
            }
        });
    }

    private static Single<Boolean> isAppVersionEqualsOrHider(final Context context) {
        return Single.create(emitter -> {
            try {
                // Compares the installed Play services versionName as a plain string, character by
                // character, so "18.3.1" and "19.0.0" pass while "17.9.9" fails; a missing package
                // is logged and yields false.
                if (context.getPackageManager().getPackageInfo("com.google.android.gms", 0)
                        .versionName.compareTo("18.0.0") >= 0) {
                    emitter.onSuccess(true);
                } else {
                    emitter.onSuccess(false);
                }
            } catch (PackageManager.NameNotFoundException e) {
                AppLogger.log("NameNotFoundException");
                emitter.onSuccess(false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without any extras the activity throws here instead of returning a status to the caller.
        if (getIntent().getExtras() == null) {
            AppLogger.log("One of the parameters missing or invalid");
            throw new IllegalArgumentException("One of the parameters missing or invalid");
        }

        // -1 is the fallback when the sum extra is absent, and the check below treats that value
        // as missing.
        mSum = getIntent().getDoubleExtra(EXTRA_PAYMENT_FINAL_SUM, -1);
        mMerchantId = getIntent().getStringExtra(EXTRA_MERCHANT_ID);
        mMerchantName = getIntent().getStringExtra(EXTRA_MERCHANT_NAME);
        mMerchantSecretKey = getIntent().getStringExtra(EXTRA_MERCHANT_SECRET_KEY);
        mProducts = getIntent().getParcelableArrayListExtra(EXTRA_PRODUCTS);

        // Checks run in this fixed order and only the first missing value is reported: with both
        // products and merchant name absent, the message names only the products.
        String parameterError = "";
        if (mSum == -1) {
            parameterError = "final sum";
        } else if (mProducts == null) {
            parameterError = "products";
        } else if (mMerchantId == null) {
            parameterError = "merchant id";
        } else if (mMerchantName == null) {
            parameterError = "merchant name";
        } else if (mMerchantSecretKey == null) {
            parameterError = "merchant secret key";
        }
        if (!TextUtils.isEmpty(parameterError)) {
            AppLogger.log("Google pay activity did not get the " + parameterError);
            throw new IllegalArgumentException("Google pay activity did not get the " + parameterError);
        }

        // The client must exist before possiblyShowGooglePayButton, which uses it for isReadyToPay
        // and later for loadPaymentData.
        mPaymentsClient = PaymentsUtil.createPaymentsClient(this);

        possiblyShowGooglePayButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    private void showProgress() {
        // The null check keeps repeated calls to a single dialog; it is not cancelable, so the
        // user cannot dismiss it while the charge is in flight.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(R.string.loading);
            mProgressDialog.setMessage(getString(R.string.please_wait));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    private void hideProgress() {
        if (mProgressDialog != null) {
            // Nulling the field lets a later showProgress create a new dialog.
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

    /**
     * Any failure here is also sent to Crashlytics and ends with STATUS_ERROR; a positive answer
     * goes straight to requestPayment without showing a button.
     */
    private void possiblyShowGooglePayButton() {
        JSONObject isReadyToPayJson = PaymentsUtil.getIsReadyToPayRequest();
        if (isReadyToPayJson == null) {
            AppLogger.log("isReadyToPayJson == null");
            AppLogger.toCrashlytics(new RuntimeException("isReadyToPayJson == null"));
            returnErrorStatusAndFinish();
            return;
        }
        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString());
        if (request == null) {
            AppLogger.log("request == null");
            AppLogger.toCrashlytics(new RuntimeException("request == null"));
            returnErrorStatusAndFinish();
            return;
        }

        Task<Boolean> task = mPaymentsClient.isReadyToPay(request);
        // Scoped to this activity; a null result, false, or a failed task all end the activity
        // with STATUS_ERROR.
        task.addOnCompleteListener(this, task1 -> {
            if (task1.isSuccessful()) {
                if (task1.getResult() != null && task1.getResult()) {
                    requestPayment(mSum, mMerchantId, mMerchantName);
                } else {
                    AppLogger.log("result == null or result is false");
                    AppLogger.toCrashlytics(new RuntimeException("result == null or result is false"));
                    returnErrorStatusAndFinish();
                }
            } else {
                AppLogger.log("task is mot successful");
                AppLogger.toCrashlytics(new RuntimeException("task is mot successful"));
                returnErrorStatusAndFinish();
            }
        });
    }

    /**
     * Builds the payment sheet request from the sum and merchant values and hands the
     * loadPaymentData task to AutoResolveHelper, which opens the sheet and reports back through
     * onActivityResult under REQUEST_CODE; a null JSON or parse result finishes with STATUS_ERROR.
     */
    private void requestPayment(double finalSum, String merchantId, String merchantName) {
        JSONObject paymentDataRequestJson = PaymentsUtil.getPaymentDataRequest(finalSum, merchantId, merchantName);
        if (paymentDataRequestJson == null) {
            returnErrorStatusAndFinish();
            return;
        }

        PaymentDataRequest request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString());
        if (request == null) {
            returnErrorStatusAndFinish();
            return;
        }

        AutoResolveHelper.resolveTask(mPaymentsClient.loadPaymentData(request), this, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Within REQUEST_CODE, RESULT_OK with payment data proceeds to the charge and
        // RESULT_CANCELED finishes with STATUS_CANCEL. Every other outcome, including
        // AutoResolveHelper.RESULT_ERROR and missing PaymentData, finishes with STATUS_ERROR.
        switch (requestCode) {
            case REQUEST_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        if (paymentData != null) {
                            handlePaymentSuccess(paymentData);
                        } else {
                            returnErrorStatusAndFinish();
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        returnCanceledStatusAndFinish();
                        break;
                    case AutoResolveHelper.RESULT_ERROR:
                        // The Status is logged only when present; the activity finishes with an
                        // error either way.
                        Status status = AutoResolveHelper.getStatusFromIntent(data);
                        if (status != null) {
                            AppLogger.asJson("GooglePay error status", status);
                            AppLogger.toCrashlytics(new RuntimeException("GooglePay error status " + status));
                        }
                        returnErrorStatusAndFinish();
                        break;
                    default:
                        returnErrorStatusAndFinish();
                }
                break;
            default:
                AppLogger.log("wrong request code");
                AppLogger.toCrashlytics(new RuntimeException("wrong request code"));
                returnErrorStatusAndFinish();
        }
    }

    /**
     * Maps the PaymentData JSON onto a ChargeRequest, signs it with the merchant key and sends it;
     * any key the getters require but cannot find throws JSONException and ends in STATUS_ERROR.
     */
    private void handlePaymentSuccess(PaymentData paymentData) {
        final String paymentInfo = paymentData.toJson();

        if (paymentInfo == null) {
            AppLogger.e(new RuntimeException("paymentInformation == null"));
            AppLogger.toCrashlytics(new RuntimeException("paymentInformation == null"));
            returnErrorStatusAndFinish();
            return;
        }

        try {
            final JSONObject paymentInformation = new JSONObject(paymentInfo);
            // paymentMethodData holds the card info, billing address and gateway token read
            // further down.
            final JSONObject paymentMethodData = paymentInformation.getJSONObject("paymentMethodData");

            ChargeRequest chargeRequest = new ChargeRequest();
            chargeRequest.setMerchantAccount(mMerchantId);
            chargeRequest.setMerchantDomainName(mMerchantName);
            chargeRequest.setMerchantTransactionType("SALE");
            chargeRequest.setMerchantTransactionSecureType("AUTO");
            // A random UUID gives each attempt a fresh order reference, and the order date is the
            // current epoch time in milliseconds.
            chargeRequest.setOrderReference(UUID.randomUUID().toString());
            chargeRequest.setOrderDate(System.currentTimeMillis());
            chargeRequest.setAmount(mSum);
            // Matches the currency code that PaymentsUtil puts in the Google Pay transaction info.
            chargeRequest.setCurrency("UAH");

            // Three parallel lists share indexes, so position i in each describes the same
            // product; an empty product list yields three empty lists.
            List<String> names = new ArrayList<>();
            List<Double> prices = new ArrayList<>();
            List<Integer> counts = new ArrayList<>();
            for (ProductWayForPay product : mProducts) {
                names.add(product.getName());
                prices.add(product.getPrice());
                counts.add(product.getCount());
            }

            chargeRequest.setProductName(names);
            chargeRequest.setProductPrice(prices);
            chargeRequest.setProductCount(counts);

            // Splits on single spaces: "Ivan Petrenko" gives first name Ivan and last name
            // Petrenko, while "Ivan" or "Ivan Olehovych Petrenko" sets both fields to the whole
            // string.
            final String fullName = paymentInformation.getJSONObject("shippingAddress").getString("name");
            if (fullName.split(" ").length == 2) {
                chargeRequest.setClientFirstName(fullName.split(" ")[0]);
                chargeRequest.setClientLastName(fullName.split(" ")[1]);
            } else {
                chargeRequest.setClientFirstName(fullName);
                chargeRequest.setClientLastName(fullName);
            }
            // Email and shipping phone are present because the payment request sets emailRequired
            // and phoneNumberRequired.
            chargeRequest.setClientEmail(paymentInformation.getString("email"));
            chargeRequest.setClientPhone(paymentInformation.getJSONObject("shippingAddress").getString("phoneNumber"));

            // The cardholder comes from the card's billing address, which PaymentsUtil requests in
            // FULL format, not from the shipping name.
            chargeRequest.setCardHolder(paymentMethodData.getJSONObject("info")
                    .getJSONObject("billingAddress").getString("name"));

            // Google Pay method details sent to the gateway, ending with the tokenization type and
            // the token carrying the card credentials.
            chargeRequest.setGpApiVersion(PaymentsUtil.API_VERSION);
            chargeRequest.setGpApiVersionMinor(PaymentsUtil.API_VERSION_MINOR);
            chargeRequest.setGpPMDescription(paymentMethodData.getString("description"));
            chargeRequest.setGpPMType(paymentMethodData.getString("type"));
            chargeRequest.setGpPMTCardNetwork(paymentMethodData.getJSONObject("info").getString("cardNetwork"));
            chargeRequest.setGpPMTCardDetails(paymentMethodData.getJSONObject("info").getString("cardDetails"));
            chargeRequest.setGpTokenizationType(paymentMethodData.getJSONObject("tokenizationData").getString("type"));
            chargeRequest.setGpToken(paymentMethodData.getJSONObject("tokenizationData").getString("token"));

            // Signing comes after every other field is set, so the signed string is built from the
            // final request; any failure ends with STATUS_ERROR before the network call.
            try {
                String data = chargeRequest.toMerchantSignatureString();
                String signature = HmacMD5Generator.calculateMD5(data, mMerchantSecretKey);
                chargeRequest.setMerchantSignature(signature);
            } catch (Exception e) {
                AppLogger.e(e);
                AppLogger.toCrashlytics("WayForPay HmacMD5Generator error", e);
                returnErrorStatusAndFinish();
                return;
            }

            // The dialog stays up until one of the subscribe callbacks hides it.
            showProgress();

            // The response's transaction status is passed back unchanged, while a null status or a
            // failed call counts as an error.
            mDisposable = mWayForPayApi.payGooglePay(chargeRequest).subscribe(
                    chargeResponse -> {
                        hideProgress();
                        AppLogger.log("Google pay status " + chargeResponse.getTransactionStatus());
                        if (chargeResponse.getTransactionStatus() != null) {
                            returnSuccessStatusAndFinish(chargeResponse.getTransactionStatus());
                        } else {
                            returnErrorStatusAndFinish();
                        }
                    },
                    throwable -> {
                        hideProgress();
                        AppLogger.e(throwable);
                        AppLogger.toCrashlytics(throwable);
                        returnErrorStatusAndFinish();
                    });
        } catch (JSONException e) {
            AppLogger.e(e);
            AppLogger.toCrashlytics(e);
            returnErrorStatusAndFinish();
        }
    }

    /**
     * Success, cancel and error all set RESULT_OK; only the EXTRA_PAYMENT_STATUS value tells them
     * apart.
     */
    private void returnSuccessStatusAndFinish(String status) {
        Intent paymentStatusIntent = new Intent();
        paymentStatusIntent.putExtra(EXTRA_PAYMENT_STATUS, status);
        setResult(Activity.RESULT_OK, paymentStatusIntent);
        finish();
    }

    /**
     * Used when the user closes the payment sheet without paying.
     */
    private void returnCanceledStatusAndFinish() {
        Intent paymentStatusIntent = new Intent();
        paymentStatusIntent.putExtra(EXTRA_PAYMENT_STATUS, STATUS_CANCEL);
        setResult(Activity.RESULT_OK, paymentStatusIntent);
        finish();
    }

    private void returnErrorStatusAndFinish() {
        Intent paymentStatusIntent = new Intent();
        paymentStatusIntent.putExtra(EXTRA_PAYMENT_STATUS, STATUS_ERROR);
        setResult(Activity.RESULT_OK, paymentStatusIntent);
        finish();
    }
}
