// Stands in for UniPay as PayUniPayActivity and IUniPayApi use it: the merchant's order service
// (https://payments.example/unipay/createOrder.php, getStatus.php), the UniPay checkout page
// (https://www.unipay.com/inapp?id=...) and the card processor's pages (https://ecommerce.ufc.ge/).
// Orders are kept in memory; a payment is declined ("DECLINED") unless a test has called
// setPaid(true), which makes it "COMPLETED".
package stubs.unipay;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.LocalServer;
import stubs.PaymentPage;

public final class UniPayServer implements HttpHandler {

    private static final String PROCESSOR = "https://ecommerce.ufc.ge/";

    private static UniPayServer instance;

    /** Merchant order id, price and status of each order, by UniPay order hash id. */
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private volatile boolean paid;

    public static synchronized UniPayServer start() {
        if (instance == null) {
            instance = new UniPayServer();
            LocalServer.register("payments.example", instance);
            LocalServer.register("www.unipay.com", instance);
            LocalServer.register("ecommerce.ufc.ge", instance);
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
        if (path.equals("/unipay/createOrder.php")) {
            JsonObject request = LocalServer.body(exchange).getAsJsonObject();
            String id = UUID.randomUUID().toString().replace("-", "");
            JsonObject order = new JsonObject();
            order.addProperty("MerchantOrderID", request.get("MerchantOrderID").getAsString());
            order.addProperty("OrderPrice", request.get("OrderPrice").getAsString());
            order.addProperty("Status", "CREATED");
            orders.put(id, order);
            JsonObject data = new JsonObject();
            data.addProperty("Checkout", "https://www.unipay.com/inapp?id=" + id);
            data.addProperty("UnipayOrderHashID", id);
            answer(exchange, data);
            return;
        }
        String id = path.equals("/unipay/getStatus.php") ? LocalServer.body(exchange).getAsJsonObject().get("UnipayOrderHashID").getAsString()
                : query.getOrDefault("id", query.get("trans_id"));
        JsonObject order = orders.get(String.valueOf(id));
        if (order == null) {
            LocalServer.send(exchange, 404, "text/plain", "Unknown order " + id);
            return;
        }
        switch (path) {
            case "/unipay/getStatus.php":
                answer(exchange, order);
                break;
            case "/inapp":
                PaymentPage.form(exchange, "Order " + order.get("MerchantOrderID").getAsString() + ": " + order.get("OrderPrice").getAsString(),
                        PROCESSOR + "mdpaympi/MerchantServer?trans_id=" + id);
                break;
            case "/mdpaympi/MerchantServer":
                // The outcome comes from the setPaid flag alone and ignores any card details or
                // form fields. A real processor decides each payment on its own.
                order.addProperty("Status", paid ? "COMPLETED" : "DECLINED");
                PaymentPage.redirect(exchange, PROCESSOR + "ecomm2/ClientHandler?trans_id=" + id);
                break;
            default:
                PaymentPage.html(exchange, "Order " + order.get("MerchantOrderID").getAsString() + ": " + order.get("Status").getAsString());
        }
    }

    private static void answer(HttpExchange exchange, JsonObject data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("Errorcode", 0);
        answer.addProperty("Message", "OK");
        answer.add("Data", data);
        LocalServer.json(exchange, 200, answer);
    }
}
