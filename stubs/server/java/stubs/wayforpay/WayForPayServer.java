// Stands in for WayForPay as the app calls it: the JSON API (https://api.wayforpay.com/api,
// transaction types CHARGE and CHECK_STATUS, through WayForPayInterface) and the payment page
// (https://secure.wayforpay.com/pay, a multipart form, which ends on .../closing). Orders are kept
// in memory; a payment is declined ("Declined") unless a test has called setPaid(true), which
// approves it ("Approved").
package stubs.wayforpay;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.LocalServer;
import stubs.PaymentPage;

public final class WayForPayServer implements HttpHandler {

    private static final String PAGES = "https://secure.wayforpay.com/";
    private static final Pattern ORDER_REFERENCE = Pattern.compile("name=\"orderReference\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)");

    private static WayForPayServer instance;

    /** The transaction status of each order, by order reference. */
    private final Map<String, String> statuses = new ConcurrentHashMap<>();
    private volatile boolean paid;

    public static synchronized WayForPayServer start() {
        if (instance == null) {
            instance = new WayForPayServer();
            LocalServer.register("api.wayforpay.com", instance);
            LocalServer.register("secure.wayforpay.com", instance);
        }
        return instance;
    }

    /** Whether the payments that follow go through. */
    public static void setPaid(boolean paid) {
        start().paid = paid;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String order = LocalServer.query(exchange).get("orderReference");
        switch (exchange.getRequestURI().getPath()) {
            case "/api": {
                // merchantSignature is never checked here, while WayForPay rejects a request whose
                // signature does not match.
                JsonObject request = LocalServer.body(exchange).getAsJsonObject();
                order = request.get("orderReference").getAsString();
                if (request.get("transactionType").getAsString().equals("CHARGE")) {
                    statuses.put(order, pay());
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("merchantAccount", request.get("merchantAccount").getAsString());
                answer.addProperty("orderReference", order);
                answer.addProperty("transactionStatus", statuses.get(order));
                answer.addProperty("reason", statuses.containsKey(order) ? "Ok" : "Order not found");
                LocalServer.json(exchange, 200, answer);
                return;
            }
            case "/pay": {
                Matcher reference = ORDER_REFERENCE.matcher(PaymentPage.text(exchange));
                order = reference.find() ? reference.group(1) : "";
                statuses.put(order, "InProcessing");
                PaymentPage.form(exchange, "Order " + order, PAGES + "pay/confirm?orderReference=" + URLEncoder.encode(order, StandardCharsets.UTF_8));
                return;
            }
            case "/pay/confirm":
                statuses.put(order, pay());
                PaymentPage.redirect(exchange, PAGES + "closing?orderReference=" + URLEncoder.encode(order, StandardCharsets.UTF_8));
                return;
            default:
                PaymentPage.html(exchange, "Order " + order + ": " + statuses.get(order));
        }
    }

    private String pay() {
        return paid ? "Approved" : "Declined";
    }
}
