// Stand-in for the Velvetec eCom SDK class BillRepository: gets the gateway order id for a bill through TokenApi.
package unnamed;

import com.google.gson.JsonObject;

import io.reactivex.Single;

public class BillRepository {
    public final TokenApi api;

    public BillRepository(TokenApi api) {
        this.api = api;
    }

    public Single<String> getBill(String billTime, String billNumber, String payeeId, double billAmount) {
        JsonObject body = new JsonObject();
        body.addProperty("billTime", billTime);
        body.addProperty("contractNumber", billNumber);
        body.addProperty("payeeId", payeeId);
        body.addProperty("billAmount", Formats.amountFormat.format(billAmount));
        return api.requestToken(body);
    }
}
