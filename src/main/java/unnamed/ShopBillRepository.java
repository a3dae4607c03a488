/*
 * Builds shop-bill verification and code-confirmation requests as Gson JSON bodies and passes them
 * to PaymentApi2, returning its Single<ShopBill> unchanged.
 */
package unnamed;

import com.google.gson.JsonObject;

import io.reactivex.Single;

public class ShopBillRepository {

    public final PaymentApi2 api;

    public ShopBillRepository(PaymentApi2 api) {
        this.api = api;
    }

    /**
     * The first argument, shopBillId2, fills the shopBillId key, and the second, shopBillId, fills
     * verifyShopBillId, so the two must not be swapped. Every string argument is written as a
     * property, including nulls.
     */
    public Single<ShopBill> submitCardVerification(
            String shopBillId2,
            String shopBillId,
            String accountId,
            String md,
            String cardNumber,
            String expirationDate,
            String cvv2,
            String code,
            String errorCode,
            String token,
            String preauthFlag,
            boolean upperCase) {
        JsonObject verifyRequest = new JsonObject();
        verifyRequest.addProperty("shopBillId", shopBillId2);
        verifyRequest.addProperty("verifyShopBillId", shopBillId);
        verifyRequest.addProperty("code", code);
        verifyRequest.addProperty("md", md);
        verifyRequest.addProperty("cardNumber", cardNumber);
        verifyRequest.addProperty("expirationDate", expirationDate);
        verifyRequest.addProperty("accountId", accountId);
        verifyRequest.addProperty("cvv2", cvv2);
        verifyRequest.addProperty("errorCode", errorCode);
        verifyRequest.addProperty("token", token);
        verifyRequest.addProperty("preauthFlag", preauthFlag);
        // When upperCase is false, the ar key is left out rather than sent with another value.
        if (upperCase) {
            verifyRequest.addProperty("ar", "1");
        }
        return api.sendPayRequest3(verifyRequest);
    }

    public Single<ShopBill> confirmCode(
            String shopBillId,
            String code) {
        // Carries only the bill id and the code the user entered.
        JsonObject request2 = new JsonObject();
        request2.addProperty("shopBillId", shopBillId);
        request2.addProperty("code", code);
        return api.sendPayRequest4(request2);

    }
}
