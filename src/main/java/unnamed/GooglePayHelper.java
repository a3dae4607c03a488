/*
 * Wraps the Google Pay client. checkReadyToPay creates a PaymentsClient in test or production
 * mode, asks whether the device can pay by card and reports the answer through
 * Callback.onReadyToPay. requestPayment does nothing until that answer has come back true; after
 * that it opens the payment sheet under request code 113. The hosting activity must forward its
 * results to onActivityResult. That method takes the tokenization token out of the returned
 * payment data and passes it to onTokenReceived, or reports an error to onError2.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayHelper {

    public final Callback callback;
    public PaymentsClient paymentsClient;
    public GooglePayJsonFactory jsonFactory;
    /**
     * Written only by handleReadyResult. It stays false until a readiness check finishes, so
     * requestPayment does nothing before checkReadyToPay has run and succeeded.
     */
    public boolean readyToPay;
    public final boolean production;

    public GooglePayHelper(boolean production, Callback callback) {
        this.production = production;
        this.callback = callback;
    }

    /**
     * getResult rethrows an ApiException raised by the task; in that case the device is reported
     * as not ready.
     */
    private void handleReadyResult(Task<Boolean> task) {
        try {
            readyToPay = task.getResult(ApiException.class);
            callback.onReadyToPay(readyToPay);
        } catch (ApiException e) {
            callback.onReadyToPay(false);
            e.printStackTrace();
        }
    }

    /**
     * Must run before requestPayment, because it creates the JSON factory and the client that
     * requestPayment relies on.
     */
    public void checkReadyToPay() {
        jsonFactory = new GooglePayJsonFactory();
        paymentsClient = Wallet.getPaymentsClient(
                callback.getActivity(),
                new Wallet.WalletOptions.Builder()
                        .setEnvironment(production ?
                                WalletConstants.ENVIRONMENT_PRODUCTION :
                                WalletConstants.ENVIRONMENT_TEST)
                        .build());

        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(jsonFactory.isReadyToPayRequest().toString());
        Task<Boolean> task = paymentsClient.isReadyToPay(request);
        task.addOnCompleteListener(this::handleReadyResult);
    }

    public void requestPayment() {
        if (readyToPay) {
            String stringJson = jsonFactory.paymentDataRequest().toString();
            PaymentDataRequest request = PaymentDataRequest.fromJson(stringJson);
            if (request != null) {
                AutoResolveHelper.resolveTask(
                        paymentsClient.loadPaymentData(request),
                        callback.getActivity(),
                        113);
            }
        }
    }

    /**
     * Returns true only for request code 113 with RESULT_OK. A cancelled or failed result reports
     * an error to onError2 and still returns false. Any other request code returns false without
     * touching the callback.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 113:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        String json = null;
                        if (data != null) {
                            PaymentData paymentData = PaymentData.getFromIntent(data);
                            if (paymentData != null) {
                                json = paymentData.toJson();
                            }
                        }
                        try {
                            // The token sits at paymentMethodData.tokenizationData.token in the
                            // PaymentData JSON; a missing key raises JSONException, which is
                            // passed to onError2.
                            JSONObject tokenizationData = new JSONObject(json)
                                    .getJSONObject("paymentMethodData")
                                    .getJSONObject("tokenizationData");
                            String token = tokenizationData.getString("token");
                            callback.onTokenReceived(token);
                        } catch (JSONException e) {
                            callback.onError2(e);
                        }
                        return true;
                    default:
                        callback.onError2(new IllegalStateException("Pay canceled"));
                }
                return false;
            default:
                return false;
        }
    }

    public interface Callback {
        void onReadyToPay(boolean ready);

        void onTokenReceived(String token);

        void onError2(Throwable e);

        Activity getActivity();
    }
}
