// Stands in for com.google.android.gms.wallet.PaymentsClient (Google Pay, play-services-wallet,
// which no registry serves). Google Pay is ready when the payer set by Wallet.setPayer has a card
// of a network the request allows; the payment sheet then returns that card, tokenized for the
// gateway that the request names, with the contact details the request asks for. Without a payer
// the sheet is cancelled.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsClient {

    private final Wallet.WalletOptions options;

    PaymentsClient(Wallet.WalletOptions options) {
        this.options = options;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        String[] payer = Wallet.payer();
        try {
            // Unlike Google Pay, which can answer true with no saved card unless
            // existingPaymentMethodRequired is set, this stub ignores that flag and answers true
            // only for a payer card whose network appears in allowedCardNetworks.
            return Tasks.forResult(payer != null && card(request.json).getJSONObject("parameters")
                    .getJSONArray("allowedCardNetworks").toString().contains("\"" + payer[3] + "\""));
        } catch (JSONException e) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, e.getMessage())));
        }
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String[] payer = Wallet.payer();
        if (payer == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        try {
            JSONObject card = card(request.json);
            JSONObject parameters = card.getJSONObject("parameters");
            JSONObject tokenization = card.getJSONObject("tokenizationSpecification");
            // The token is made here from the gateway parameters plus environment and a random id;
            // no payment processor issues it.
            JSONObject token = new JSONObject(tokenization.getJSONObject("parameters").toString())
                    .put("environment", options.environment)
                    .put("id", UUID.randomUUID().toString());
            JSONObject info = new JSONObject().put("cardNetwork", payer[3]).put("cardDetails", payer[4]);
            if (parameters.optBoolean("billingAddressRequired")) {
                info.put("billingAddress", new JSONObject().put("name", payer[0]));
            }
            JSONObject data = new JSONObject()
                    .put("apiVersion", request.json.getInt("apiVersion"))
                    .put("apiVersionMinor", request.json.getInt("apiVersionMinor"))
                    .put("paymentMethodData", new JSONObject()
                            .put("type", card.getString("type"))
                            .put("description", payer[3] + " •••• " + payer[4])
                            .put("info", info)
                            .put("tokenizationData", new JSONObject()
                                    .put("type", tokenization.getString("type"))
                                    .put("token", token.toString())));
            if (request.json.optBoolean("emailRequired")) {
                data.put("email", payer[1]);
            }
            if (request.json.optBoolean("shippingAddressRequired")) {
                JSONObject address = new JSONObject().put("name", payer[0]);
                JSONObject shipping = request.json.optJSONObject("shippingAddressParameters");
                if (shipping != null && shipping.optBoolean("phoneNumberRequired")) {
                    address.put("phoneNumber", payer[2]);
                }
                data.put("shippingAddress", address);
            }
            return Tasks.forResult(new PaymentData(data.toString()));
        } catch (JSONException e) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, e.getMessage())));
        }
    }

    /** The request's CARD payment method. */
    private static JSONObject card(JSONObject request) throws JSONException {
        // This stub reads only the first allowed payment method, whatever its type.
        return request.getJSONArray("allowedPaymentMethods").getJSONObject(0);
    }
}
