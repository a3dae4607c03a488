/*
 * Puts a token and an email address into one JSON body, sends it through
 * TransferApi.submitTransfer and returns that call's Completable unchanged.
 */
package unnamed;

import com.google.gson.JsonObject;

import io.reactivex.Completable;

public class EmailRepository {
    public final TransferApi api;

    public EmailRepository(TransferApi api) {
        this.api = api;
    }

    public Completable updateEmail(String token, String email) {
        JsonObject submitTransferRequest = new JsonObject();
        submitTransferRequest.addProperty("token", token);
        submitTransferRequest.addProperty("email", email);
        return api.submitTransfer(submitTransferRequest);
    }
}
