// Stands in for the Yandex.Kassa API (https://payment.yandex.net) that the Yandex Checkout SDK
// stand-in and the app's IYandexKassaAPI call: api/frontend/v3/tokens (a payment token made from the
// payer's input), api/v3/payments (create, read, capture; a repeated Idempotence-Key gets the same
// payment) and the 3-D Secure page (checkout/<id>) that sends the payer on to the return URL.
// Payments are kept in memory; the 3-D Secure step cancels the payment unless a test has called
// setPaid(true), which makes it succeeded (or waiting_for_capture when not captured at once).
package stubs.yandex;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.LocalServer;
import stubs.PaymentPage;

public final class YandexKassaServer implements HttpHandler {

    private static final String HOST = "payment.yandex.net";

    private static YandexKassaServer instance;

    /** Payments by id, and payment ids by idempotence key. */
    private final Map<String, JsonObject> payments = new ConcurrentHashMap<>();
    private final Map<String, String> keys = new ConcurrentHashMap<>();
    private volatile boolean paid;

    public static synchronized YandexKassaServer start() {
        if (instance == null) {
            instance = new YandexKassaServer();
            LocalServer.register(HOST, instance);
        }
        return instance;
    }

    /** Whether the payments that follow go through. */
    public static void setPaid(boolean paid) {
        start().paid = paid;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        boolean post = exchange.getRequestMethod().equals("POST");
        if (String.join("/", path).equals("api/frontend/v3/tokens")) {
            JsonObject method = LocalServer.body(exchange).getAsJsonObject().getAsJsonObject("payment_method_data");
            String input = method.get("type").getAsString() + ":" + method.get("input").getAsString();
            JsonObject answer = new JsonObject();
            answer.addProperty("payment_token", Base64.getUrlEncoder().encodeToString(input.getBytes(StandardCharsets.UTF_8)));
            LocalServer.json(exchange, 200, answer);
        } else if (path[0].equals("checkout") && path.length == 2) {
            JsonObject payment = payments.get(path[1]);
            if (!post) {
                PaymentPage.form(exchange, "3-D Secure: payment " + path[1], "https://" + HOST + "/checkout/" + path[1]);
                return;
            }
            boolean capture = payment.get("capture").getAsBoolean();
            payment.addProperty("status", !paid ? "canceled" : capture ? "succeeded" : "waiting_for_capture");
            payment.addProperty("paid", paid);
            PaymentPage.redirect(exchange, payment.getAsJsonObject("confirmation").get("return_url").getAsString());
        } else if (path.length == 3 && post) {
            String key = exchange.getRequestHeaders().getFirst("Idempotence-Key");
            String id = keys.computeIfAbsent(key, k -> create(LocalServer.body(exchange).getAsJsonObject()));
            LocalServer.json(exchange, 200, payments.get(id));
        } else if (path.length >= 4 && payments.containsKey(path[3])) {
            JsonObject payment = payments.get(path[3]);
            // Any fifth path segment and any method capture here, .../cancel included; YooKassa
            // captures only on POST .../capture and cancels on .../cancel.
            if (path.length == 5 && payment.get("status").getAsString().equals("waiting_for_capture")) {
                payment.addProperty("status", "succeeded");
            }
            LocalServer.json(exchange, 200, payment);
        } else {
            LocalServer.send(exchange, 404, "text/plain", exchange.getRequestURI().getPath());
        }
    }

    private String create(JsonObject request) {
        String id = UUID.randomUUID().toString();
        JsonObject confirmation = new JsonObject();
        confirmation.addProperty("type", "redirect");
        confirmation.addProperty("confirmation_url", "https://" + HOST + "/checkout/" + id);
        confirmation.addProperty("return_url", request.getAsJsonObject("confirmation").get("return_url").getAsString());
        JsonObject payment = new JsonObject();
        payment.addProperty("id", id);
        payment.addProperty("status", "pending");
        payment.addProperty("paid", false);
        payment.add("amount", request.get("amount"));
        payment.add("description", request.get("description"));
        payment.add("confirmation", confirmation);
        payment.add("capture", request.get("capture"));
        payments.put(id, payment);
        return id;
    }
}
