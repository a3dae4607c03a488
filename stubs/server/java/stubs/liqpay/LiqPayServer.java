// Stands in for the LiqPay gateway (https://www.liqpay.ua/) that PayLiqPayActivity, ILiqPayApi and
// the LiqPay SDK stand-in call: api/3/checkout (opens a checkout page), the checkout page itself,
// and api/request (actions "status" and "pay"). Requests carry base64 JSON in the "data" field.
// Orders are kept in memory; a payment fails ("failure") unless a test has called setPaid(true),
// which makes it "success".
package stubs.liqpay;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

public final class LiqPayServer implements HttpHandler {

    private static final String HOST = "www.liqpay.ua";

    private static LiqPayServer instance;

    /** Order ids by checkout token, and the status of each order that was paid or declined. */
    private final Map<String, String> checkouts = new ConcurrentHashMap<>();
    private final Map<String, String> statuses = new ConcurrentHashMap<>();
    private volatile boolean paid;

    public static synchronized LiqPayServer start() {
        if (instance == null) {
            instance = new LiqPayServer();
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
        if (path.length == 3 && path[1].equals("checkout")) {
            PaymentPage.form(exchange, "Order " + checkouts.get(path[2]), "https://" + HOST + "/" + path[0] + "/pay/" + path[2]);
            return;
        }
        if (path.length == 3 && path[1].equals("pay")) {
            String order = checkouts.get(path[2]);
            statuses.put(order, pay());
            PaymentPage.html(exchange, "Order " + order + ": " + statuses.get(order));
            return;
        }
        // The signature field is never checked in this stub, unlike LiqPay, which rejects a
        // request whose signature does not match its data.
        JsonObject data = JsonParser.parseString(new String(Base64.getDecoder().decode(PaymentPage.fields(exchange).get("data")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        String order = data.get("order_id").getAsString();
        if (String.join("/", path).equals("api/3/checkout")) {
            String token = UUID.randomUUID().toString();
            checkouts.put(token, order);
            PaymentPage.redirect(exchange, "https://" + HOST + "/" + data.get("language").getAsString() + "/checkout/" + token);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("order_id", order);
        if (data.get("action").getAsString().equals("status")) {
            answer.addProperty("status", statuses.getOrDefault(order, "error"));
        } else {
            statuses.put(order, pay());
            answer.addProperty("status", statuses.get(order));
            answer.addProperty("amount", data.get("amount").getAsString());
        }
        LocalServer.json(exchange, 200, answer);
    }

    private String pay() {
        return paid ? "success" : "failure";
    }
}
