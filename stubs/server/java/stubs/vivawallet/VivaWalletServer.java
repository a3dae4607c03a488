// Stands in for the Viva Wallet gateway (https://www.vivapayments.com/) that PayVivaWalletActivity
// and IVivaWalletApi call: api/orders (creates a payment order), the checkout page
// (web/checkout?ref=...) and api/transactions (the order's transactions). Orders are kept in
// memory; a payment is declined (StatusId "E") unless a test has called setPaid(true), which makes
// it completed ("F").
package stubs.vivawallet;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import stubs.LocalServer;
import stubs.PaymentPage;

public final class VivaWalletServer implements HttpHandler {

    private static final String HOST = "www.vivapayments.com";

    private static VivaWalletServer instance;

    private final AtomicLong lastOrderCode = new AtomicLong(1_000_000_000_000_000L);
    /** Amount (in cents) and transactions of each order, by order code. */
    private final Map<String, Integer> amounts = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> transactions = new ConcurrentHashMap<>();
    private volatile boolean paid;

    public static synchronized VivaWalletServer start() {
        if (instance == null) {
            instance = new VivaWalletServer();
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
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = LocalServer.query(exchange);
        String order = query.getOrDefault("ordercode", query.getOrDefault("ref", query.get("s")));
        // No Authorization header is checked here, whereas the real orders and transactions API
        // calls need the merchant's Basic credentials.
        if (!path.equals("/api/orders") && !amounts.containsKey(String.valueOf(order))) {
            LocalServer.send(exchange, 404, "text/plain", "Unknown order " + order);
            return;
        }
        switch (path) {
            case "/api/orders": {
                order = String.valueOf(lastOrderCode.incrementAndGet());
                amounts.put(order, LocalServer.body(exchange).getAsJsonObject().get("Amount").getAsInt());
                transactions.put(order, new JsonArray());
                JsonObject answer = answer();
                answer.addProperty("OrderCode", Long.parseLong(order));
                LocalServer.json(exchange, 200, answer);
                break;
            }
            case "/web/checkout":
                PaymentPage.form(exchange, "Order " + order + ": " + amounts.get(order) + " cents", "https://" + HOST + "/web/checkout/pay?ref=" + order);
                break;
            case "/web/checkout/pay": {
                JsonObject transaction = new JsonObject();
                String id = UUID.randomUUID().toString();
                transaction.addProperty("TransactionId", id);
                transaction.addProperty("Amount", amounts.get(order) / 100.0);
                // The status comes from the setPaid flag alone, not from any card entered on the
                // checkout page, so every pay request on an order gets the same outcome until the
                // flag changes.
                transaction.addProperty("StatusId", paid ? "F" : "E");
                transaction.addProperty("InsDate", OffsetDateTime.now().toString());
                transactions.get(order).add(transaction);
                PaymentPage.redirect(exchange, "https://" + HOST + "/web/checkout/result?t=" + id + "&s=" + order);
                break;
            }
            case "/web/checkout/result":
                PaymentPage.html(exchange, "Order " + order);
                break;
            default: {
                JsonObject answer = answer();
                answer.add("Transactions", transactions.get(order));
                LocalServer.json(exchange, 200, answer);
            }
        }
    }

    private static JsonObject answer() {
        JsonObject answer = new JsonObject();
        answer.addProperty("ErrorCode", 0);
        answer.addProperty("TimeStamp", OffsetDateTime.now().toString());
        answer.addProperty("Success", true);
        return answer;
    }
}
