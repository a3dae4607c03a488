/*
 * Builds the Google Pay JSON requests used by PayWayForPayGpActivity and creates a PaymentsClient
 * for the production environment. The readiness request and the payment data request share the
 * base version fields and the base card method. Only the payment request adds the WayForPay
 * tokenization specification, transaction totals, merchant name, and the email and shipping
 * requirements. Both request builders return null on a JSONException, and the activity treats null
 * as a failure.
 */
package com.galmevio.shifu.epayments.wayforpay.googlepay;

import android.app.Activity;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains helper static methods for dealing with the Payments API.
 */
class PaymentsUtil {

    static final int API_VERSION = 2;
    static final int API_VERSION_MINOR = 0;
    /**
     * Production environment, so requests go to live Google Pay rather than the test environment.
     */
    private static final int PAYMENTS_ENVIRONMENT = WalletConstants.ENVIRONMENT_PRODUCTION;
    /**
     * Used in transactionInfo; the activity sets the same currency on its charge request
     * separately.
     */
    static final String CURRENCY_CODE = "UAH";
    /**
     * Serves both as the transaction country and as the only allowed shipping country.
     */
    static final String COUNTRY_CODE = "UA";
    private static final String PAYMENT_GATEWAY_TOKENIZATION_NAME = "wayforpay";
    private static final List<String> SUPPORTED_NETWORKS = Arrays.asList(
            "AMEX", "DISCOVER", "JCB", "MASTERCARD", "VISA");
    private static final List<String> SUPPORTED_METHODS =
            Arrays.asList("PAN_ONLY", "CRYPTOGRAM_3DS");
    /**
     * One currency unit is a million micros; this is the divisor in microsToString.
     */
    private static final BigDecimal MICROS = new BigDecimal(1000000d);

    /**
     * Creates a payments client for the configured Google Pay environment.
     */
    static PaymentsClient createPaymentsClient(Activity activity) {
        Wallet.WalletOptions walletOptions =
                new Wallet.WalletOptions.Builder().setEnvironment(PAYMENTS_ENVIRONMENT).build();
        return Wallet.getPaymentsClient(activity, walletOptions);
    }

    /**
     * Builds the IsReadyToPayRequest JSON with the accepted CARD payment method.
     *
     * @return IsReadyToPayRequest JSON object, or null if it could not be built.
     */
    static JSONObject getIsReadyToPayRequest() {

        try {
            JSONObject isReadyToPayRequest = getBaseRequest();
            isReadyToPayRequest.put(
                    "allowedPaymentMethods", new JSONArray().put(getBaseCardPaymentMethod()));

            return isReadyToPayRequest;

        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Creates the JSON for a {@link com.google.android.gms.wallet.PaymentDataRequest} presenting
     * the Pay API's PaymentSheet.
     *
     * @return PaymentDataRequest JSON object, or null if it could not be built.
     */
    static JSONObject getPaymentDataRequest(double finalSum, String merchantId, String merchantName) {

        // The sum is multiplied into micros and truncated to a long, then turned back into a
        // two-decimal string: 125.5 becomes 125500000 micros and then "125.50".
        String priceMicros = microsToString((long) (finalSum * 1000000));

        try {
            List<String> countryCodesList = Collections.singletonList(PaymentsUtil.COUNTRY_CODE);
            JSONArray countryCodesJsonArray = new JSONArray(countryCodesList);

            // Asks for a phone number with the shipping address and limits it to COUNTRY_CODE; the
            // activity later reads shippingAddress.phoneNumber.
            JSONObject shippingAddressParameters = new JSONObject()
                    .put("phoneNumberRequired", true)
                    .put("allowedCountryCodes", countryCodesJsonArray);

            // emailRequired and the shipping fields supply the email, name and phoneNumber that
            // handlePaymentSuccess reads from the result.
            JSONObject paymentDataRequest = PaymentsUtil.getBaseRequest()
                    .put(
                            "allowedPaymentMethods",
                            new JSONArray().put(PaymentsUtil.getCardPaymentMethod(merchantId)))
                    .put("transactionInfo", PaymentsUtil.getTransactionInfo(priceMicros))
                    .put("merchantInfo", PaymentsUtil.getMerchantInfo(merchantName))
                    .put("emailRequired", true)
                    .put("shippingAddressRequired", true)
                    .put("shippingAddressParameters", shippingAddressParameters);

            return paymentDataRequest;
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject getBaseRequest() throws JSONException {
        return new JSONObject().put("apiVersion", API_VERSION).put("apiVersionMinor", API_VERSION_MINOR);
    }

    private static JSONObject getTokenizationSpecification(
            String merchantId) throws JSONException {
        // The gateway name and merchantId tell Google Pay to tokenize the card for WayForPay under
        // that merchant account.
        return new JSONObject() {{
            put("type", "PAYMENT_GATEWAY");
            put("parameters", new JSONObject() {{
                put(
                        "gateway",
                        PAYMENT_GATEWAY_TOKENIZATION_NAME);
                put(
                        "gatewayMerchantId",
                        merchantId);
            }});
        }};
    }

    private static JSONArray getAllowedCardNetworks() {
        return new JSONArray(SUPPORTED_NETWORKS);
    }

    private static JSONArray getAllowedCardAuthMethods() {
        return new JSONArray(SUPPORTED_METHODS);
    }

    /**
     * Shared by both requests so they advertise the same networks and auth methods; the FULL
     * billing address supplies the cardholder name the activity reads.
     */
    private static JSONObject getBaseCardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");

        JSONObject parameters = new JSONObject();
        parameters.put("allowedAuthMethods", getAllowedCardAuthMethods());
        parameters.put("allowedCardNetworks", getAllowedCardNetworks());
        // Request the full billing address associated with the card.
        parameters.put("billingAddressRequired", true);
        JSONObject billingAddressParameters = new JSONObject();
        billingAddressParameters.put("format", "FULL");
        parameters.put("billingAddressParameters", billingAddressParameters);

        cardPaymentMethod.put("parameters", parameters);

        return cardPaymentMethod;
    }

    /**
     * Tokenization is added only for the payment request; the readiness request goes out without
     * it.
     */
    private static JSONObject getCardPaymentMethod(String merchantId) throws JSONException {
        JSONObject cardPaymentMethod = getBaseCardPaymentMethod();
        cardPaymentMethod.put("tokenizationSpecification", getTokenizationSpecification(merchantId));

        return cardPaymentMethod;
    }

    private static JSONObject getTransactionInfo(String price) throws JSONException {
        JSONObject transactionInfo = new JSONObject();
        transactionInfo.put("totalPrice", price);
        // FINAL marks the total as the exact amount to charge, so the price must already be a
        // formatted string such as "125.50".
        transactionInfo.put("totalPriceStatus", "FINAL");
        transactionInfo.put("countryCode", COUNTRY_CODE);
        transactionInfo.put("currencyCode", CURRENCY_CODE);

        return transactionInfo;
    }

    private static JSONObject getMerchantInfo(String merchantName) throws JSONException {
        return new JSONObject().put("merchantName", merchantName);
    }

    /**
     * Converts micros to a string format accepted by {@link PaymentsUtil#getPaymentDataRequest}.
     *
     * @param micros value of the price.
     */
    private static String microsToString(long micros) {
        // Division by a power of ten always terminates, so divide needs no rounding mode. Scale 2
        // with HALF_EVEN turns 1234567 micros (1.234567) into "1.23" and 1005000 (1.005) into
        // "1.00", since the digit before the 5 is even.
        return new BigDecimal(micros)
                .divide(MICROS)
                .setScale(2, RoundingMode.HALF_EVEN)
                .toString();
    }

    /**
     * The private constructor keeps the class to static helpers only.
     */
    private PaymentsUtil() {
    }
}
