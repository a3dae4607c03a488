/*
 * Builds the JSON bodies for Google Pay API requests at version 2.0. Both public requests start
 * from baseRequest and add one card payment method. That method allows PAN-only and 3-D Secure
 * cryptogram authentication on six card networks. paymentDataRequest also attaches a gateway
 * tokenization specification, transaction information and merchant information. A JSONException is
 * only printed, so a caller can receive null or a partly built object.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayJsonFactory {

    /**
     * Builds a new object on every call, so paymentDataRequest can add a tokenizationSpecification
     * without affecting the readiness request.
     */
    public final JSONObject cardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");
        JSONObject parameters = new JSONObject();
        parameters.put(
                "allowedAuthMethods",
                new JSONArray()
                        .put("PAN_ONLY")
                        .put("CRYPTOGRAM_3DS"));
        parameters.put(
                "allowedCardNetworks",
                new JSONArray()
                        .put("AMEX")
                        .put("DISCOVER")
                        .put("INTERAC")
                        .put("JCB")
                        .put("MASTERCARD")
                        .put("VISA"));
        cardPaymentMethod.put("parameters", parameters);
        return cardPaymentMethod;
    }

    public final JSONObject baseRequest() throws JSONException {
        JSONObject baseRequest = new JSONObject();
        baseRequest.put("apiVersion", 2);
        baseRequest.put("apiVersionMinor", 0);
        return baseRequest;
    }

    /**
     * Used for the readiness check, which needs no tokenization, transaction or merchant details.
     */
    public JSONObject isReadyToPayRequest() {
        JSONObject isReadyToPayRequestJson = null;
        try {
            isReadyToPayRequestJson = baseRequest();
            isReadyToPayRequestJson.put(
                    "allowedPaymentMethods",
                    new JSONArray().put(cardPaymentMethod()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isReadyToPayRequestJson;
    }

    /**
     * The tokenization specification is attached to the card method itself, so the token Google
     * Pay returns is produced for the named gateway. transactionInfo sets the total price status
     * to ESTIMATED and the currency to UAH.
     */
    public JSONObject paymentDataRequest() {
        JSONObject tokenizationSpecification = new JSONObject();
        JSONObject paymentDataRequest = null;
        try {
            paymentDataRequest = baseRequest();
            JSONObject cardPaymentMethod = cardPaymentMethod();
            tokenizationSpecification.put("type", "PAYMENT_GATEWAY");
            tokenizationSpecification.put(
                    "parameters", new JSONObject()
                            .put("gateway", "portmonecom")
                            .put("gatewayMerchantId", "YOUR_MERCHANT_ID"));
            cardPaymentMethod.put("tokenizationSpecification", tokenizationSpecification);
            paymentDataRequest.put("allowedPaymentMethods", new JSONArray().put(cardPaymentMethod));
            JSONObject transactionInfo = new JSONObject();
            transactionInfo.put("totalPrice", "1.00");
            transactionInfo.put("totalPriceStatus", "ESTIMATED");
            transactionInfo.put("currencyCode", "UAH");
            paymentDataRequest.put("transactionInfo", transactionInfo);
            paymentDataRequest.put("merchantInfo", new JSONObject()
                    .put("merchantId", "YOUR_MERCHANT_ID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paymentDataRequest;
    }
}
