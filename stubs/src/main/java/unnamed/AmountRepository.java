// Stand-in for the Velvetec eCom SDK class AmountRepository: prices a payment (amount and commission) through StatusApi.
package unnamed;

import androidx.core.util.Pair;

import com.google.gson.JsonObject;

import io.reactivex.Single;

public class AmountRepository {
    public final StatusApi api;
    public final ErrorFactory errorFactory;

    public AmountRepository(StatusApi api, ErrorFactory errorFactory) {
        this.api = api;
        this.errorFactory = errorFactory;
    }

    public Single<Pair<Double, Double>> initPayment(PaymentRequest request) {
        JsonObject body = new JsonObject();
        body.addProperty("payeeId", request.payeeId);
        body.addProperty("cardNumber", request.cardNumber);
        body.addProperty("billCurrency", request.currency);
        body.addProperty("billAmount", Formats.amountFormat.format(request.amount));
        return api.checkStatus(body).flatMap(result -> result.has("billAmount") && result.has("commission")
                ? Single.just(Pair.create(result.get("billAmount").getAsDouble(), result.get("commission").getAsDouble()))
                : Single.<Pair<Double, Double>>error(errorFactory.createUnknownError()));
    }
}
