/*
 * Turns payment data into Gson JSON request bodies and sends them through PaymentApi, with one
 * method per payment source: a Google Pay token, a card token with CVV2, full card details, and a
 * saved token without CVV2. Each method returns the API's Single<ShopBill> unchanged. Amounts are
 * sent as text formatted by Formats.amountFormat, and billCurrency is always sent as UAH. An empty
 * or null bill number, attribute or description leaves its key out, while most other fields are
 * written even when null.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Single;

public class PaymentRepository {

    public final PaymentApi api;

    /**
     * The API is the only state the repository keeps, so nothing carries over from one payment to
     * the next.
     */
    public PaymentRepository(PaymentApi api) {
        this.api = api;
    }

    /**
     * Sends the Google Pay token as a nested JSON element under gPayToken rather than as a string,
     * so the caller must have parsed it already. The body carries no card fields.
     */
    public Single<ShopBill> payWithGooglePay(JsonElement token,
                                             String payeeId,
                                             double billAmount,
                                             String billNumber,
                                             String attribute1,
                                             String attribute2,
                                             String attribute3,
                                             String attribute4,
                                             String attribute5,
                                             String description,
                                             String billCurrency,
                                             String signature,
                                             String preAuth,
                                             String originalBillCurrency,
                                             double originalBillAmount) {

        JsonObject payRequest = new JsonObject();
        payRequest.addProperty("payeeId", payeeId);
        // add, unlike addProperty, keeps the token's JSON structure; a null token is stored as
        // JSON null.
        payRequest.add("gPayToken", token);
        // The amount goes out as the text produced by Formats.amountFormat, not as a JSON number.
        payRequest.addProperty("billAmount", Formats.amountFormat.format(billAmount));
        // TextUtils.isEmpty is true for both null and an empty string, so either case leaves the
        // key out instead of sending an empty value.
        if (!TextUtils.isEmpty(billNumber)) {
            payRequest.addProperty("contractNumber", billNumber);
        }
        if (!TextUtils.isEmpty(attribute1)) {
            payRequest.addProperty("attribute1", attribute1);
        }
        if (!TextUtils.isEmpty(attribute2)) {
            payRequest.addProperty("attribute2", attribute2);
        }
        if (!TextUtils.isEmpty(attribute3)) {
            payRequest.addProperty("attribute3", attribute3);
        }
        if (!TextUtils.isEmpty(attribute4)) {
            payRequest.addProperty("attribute4", attribute4);
        }
        if (!TextUtils.isEmpty(attribute5)) {
            payRequest.addProperty("attribute5", attribute5);
        }
        if (!TextUtils.isEmpty(description)) {
            payRequest.addProperty("billNumber", description);
        }
        payRequest.addProperty("billTime", billCurrency);
        // The signature is sent exactly as passed in; this class neither computes nor checks it.
        payRequest.addProperty("signature", signature);
        // Passed through as text, for example the Y or N that BasePaymentParams.getPreAuth
        // produces.
        payRequest.addProperty("preauthFlag", preAuth);
        // Always UAH; the billCurrency argument does not affect this key.
        payRequest.addProperty("billCurrency", "UAH");
        payRequest.addProperty("originalCurrency", originalBillCurrency);
        // Always written, so an originalBillAmount of 0.0 goes out as a formatted zero, unlike in
        // payWithSavedToken.
        payRequest.addProperty("originalBillAmount", Formats.amountFormat.format(originalBillAmount));
        return api.requestRefund(payRequest);
    }

    /**
     * Pays with a stored card token plus a CVV2. In this signature billNumber comes right after
     * billAmount, so arguments must follow this exact order.
     */
    public Single<ShopBill> payWithCardToken(String payeeId,
                                             String cardNumberMasked,
                                             String tokenData,
                                             String cvv2,
                                             double billAmount,
                                             String billNumber,
                                             String attribute1,
                                             String attribute2,
                                             String attribute3,
                                             String attribute4,
                                             String attribute5,
                                             String description,
                                             String billCurrency,
                                             String signature,
                                             String preAuth,
                                             String originalBillCurrency,
                                             double originalBillAmount) {

        JsonObject payRequest = new JsonObject();
        payRequest.addProperty("payeeId", payeeId);
        // The masked number and token data together identify the stored card, and both are written
        // even when null.
        payRequest.addProperty("cardNumberMasked", cardNumberMasked);
        payRequest.addProperty("tokenData", tokenData);
        payRequest.addProperty("cvv2", cvv2);
        payRequest.addProperty("billAmount", Formats.amountFormat.format(billAmount));
        payRequest.addProperty("billCurrency", "UAH");

        if (!TextUtils.isEmpty(billNumber)) {
            payRequest.addProperty("contractNumber", billNumber);
        }
        if (!TextUtils.isEmpty(attribute1)) {
            payRequest.addProperty("attribute1", attribute1);
        }
        if (!TextUtils.isEmpty(attribute2)) {
            payRequest.addProperty("attribute2", attribute2);
        }
        if (!TextUtils.isEmpty(attribute3)) {
            payRequest.addProperty("attribute3", attribute3);
        }
        if (!TextUtils.isEmpty(attribute4)) {
            payRequest.addProperty("attribute4", attribute4);
        }
        if (!TextUtils.isEmpty(attribute5)) {
            payRequest.addProperty("attribute5", attribute5);
        }
        if (!TextUtils.isEmpty(description)) {
            payRequest.addProperty("billNumber", description);
        }
        payRequest.addProperty("billTime", billCurrency);
        payRequest.addProperty("signature", signature);
        payRequest.addProperty("preauthFlag", preAuth);
        payRequest.addProperty("originalCurrency", originalBillCurrency);
        payRequest.addProperty("originalBillAmount", Formats.amountFormat.format(originalBillAmount));
        return api.requestConfirmation(payRequest);
    }

    /**
     * Pays with the full card number, expiry date and CVV2. The parameter order differs from the
     * token methods: billNumber comes after preAuth, just before the original currency, so
     * positional callers must follow this signature.
     */
    public Single<ShopBill> payWithCard(String payeeId,
                                        String cardNumber,
                                        String expirationDate,
                                        String cvv2,
                                        double billAmount,
                                        String attribute1,
                                        String attribute2,
                                        String attribute3,
                                        String attribute4,
                                        String attribute5,
                                        String description,
                                        String billCurrency,
                                        String signature,
                                        String preAuth,
                                        String billNumber,
                                        String originalBillCurrency,
                                        double originalBillAmount) {
        // Card number, expiry date and CVV2 are written as received, with no formatting or checks
        // here.
        JsonObject payRequest = new JsonObject();
        payRequest.addProperty("payeeId", payeeId);
        payRequest.addProperty("cardNumber", cardNumber);
        payRequest.addProperty("expirationDate", expirationDate);
        payRequest.addProperty("cvv2", cvv2);
        payRequest.addProperty("billAmount", Formats.amountFormat.format(billAmount));
        payRequest.addProperty("billCurrency", "UAH");

        if (!TextUtils.isEmpty(billNumber)) {
            payRequest.addProperty("contractNumber", billNumber);
        }
        if (!TextUtils.isEmpty(attribute1)) {
            payRequest.addProperty("attribute1", attribute1);
        }
        if (!TextUtils.isEmpty(attribute2)) {
            payRequest.addProperty("attribute2", attribute2);
        }
        if (!TextUtils.isEmpty(attribute3)) {
            payRequest.addProperty("attribute3", attribute3);
        }
        if (!TextUtils.isEmpty(attribute4)) {
            payRequest.addProperty("attribute4", attribute4);
        }
        if (!TextUtils.isEmpty(attribute5)) {
            payRequest.addProperty("attribute5", attribute5);
        }
        if (!TextUtils.isEmpty(description)) {
            payRequest.addProperty("billNumber", description);
        }
        payRequest.addProperty("billTime", billCurrency);
        payRequest.addProperty("signature", signature);
        payRequest.addProperty("preauthFlag", preAuth);
        payRequest.addProperty("originalCurrency", originalBillCurrency);
        payRequest.addProperty("originalBillAmount", Formats.amountFormat.format(originalBillAmount));
        return api.requestStatus(payRequest);
    }

    /**
     * Pays with a saved token and no CVV2. It is the only method that leaves originalBillAmount
     * out when that amount is zero.
     */
    public Single<ShopBill> payWithSavedToken(String payeeId,
                                              String cardNumberMasked,
                                              String tokenData,
                                              double billAmount,
                                              String billNumber,
                                              String attribute1,
                                              String attribute2,
                                              String attribute3,
                                              String attribute4,
                                              String attribute5,
                                              String description,
                                              String billCurrency,
                                              String signature,
                                              String preAuth,
                                              String originalBillCurrency,
                                              double originalBillAmount) {
        // No cvv2 key is written at all, not even as null.
        JsonObject payRequest = new JsonObject();
        payRequest.addProperty("payeeId", payeeId);
        payRequest.addProperty("cardNumberMasked", cardNumberMasked);
        payRequest.addProperty("tokenData", tokenData);
        payRequest.addProperty("billAmount", Formats.amountFormat.format(billAmount));
        payRequest.addProperty("billCurrency", "UAH");
        if (!TextUtils.isEmpty(billNumber)) {
            payRequest.addProperty("contractNumber", billNumber);
        }
        if (!TextUtils.isEmpty(attribute1)) {
            payRequest.addProperty("attribute1", attribute1);
        }
        if (!TextUtils.isEmpty(attribute2)) {
            payRequest.addProperty("attribute2", attribute2);
        }
        if (!TextUtils.isEmpty(attribute3)) {
            payRequest.addProperty("attribute3", attribute3);
        }
        if (!TextUtils.isEmpty(attribute4)) {
            payRequest.addProperty("attribute4", attribute4);
        }
        if (!TextUtils.isEmpty(attribute5)) {
            payRequest.addProperty("attribute5", attribute5);
        }
        if (!TextUtils.isEmpty(description)) {
            payRequest.addProperty("billNumber", description);
        }
        payRequest.addProperty("billTime", billCurrency);
        payRequest.addProperty("signature", signature);
        payRequest.addProperty("preauthFlag", preAuth);
        payRequest.addProperty("originalCurrency", originalBillCurrency);
        // The comparison with 0 is exact, so only a true zero, such as the default of an unset
        // double, omits the key; originalCurrency above is still written, possibly as null.
        if (originalBillAmount != 0) {
            payRequest.addProperty("originalBillAmount", Formats.amountFormat.format(originalBillAmount));
        }
        return api.requestPayment(payRequest);
    }

}
