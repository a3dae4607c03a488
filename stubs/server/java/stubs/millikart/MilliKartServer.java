// Stands in for the MilliKart gateway (https://pay.millikart.az/) that PayMilliKartActivity and
// IMilliKartApi call: gateway/payment/register and gateway/payment/status (XML), and the card page
// (epayment/ClientHandler), which sends the payer back to the merchant's page
// (https://payments-backend.example/pay_api/millikart.php). Transactions are kept in memory; a
// payment is declined (RC "101") unless a test has called setPaid(true), which approves it (RC "000").
package stubs.millikart;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.LocalServer;
import stubs.PaymentPage;

public final class MilliKartServer implements HttpHandler {

    private static final String CARD_PAGE = "https://pay.millikart.az/epayment/ClientHandler";

    private static MilliKartServer instance;

    /** The register request of each transaction with its result code (RC), by transaction id. */
    private final Map<String, Map<String, String>> transactions = new ConcurrentHashMap<>();
    private volatile boolean paid;

    public static synchronized MilliKartServer start() {
        if (instance == null) {
            instance = new MilliKartServer();
            LocalServer.register("pay.millikart.az", instance);
            LocalServer.register("payments-backend.example", instance);
        }
        return instance;
    }

    /** Whether the payments that follow go through. */
    public static void setPaid(boolean paid) {
        start().paid = paid;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = LocalServer.query(exchange);
        switch (exchange.getRequestURI().getPath()) {
            case "/gateway/payment/register": {
                String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                transactions.put(id, new HashMap<>(query));
                xml(exchange, "<code>0</code><description>OK</description><redirect>" + CARD_PAGE + "?trans_id=" + id + "</redirect>");
                return;
            }
            case "/gateway/payment/status":
                for (Map.Entry<String, Map<String, String>> entry : transactions.entrySet()) {
                    Map<String, String> t = entry.getValue();
                    if (t.get("mid").equals(query.get("mid")) && t.get("reference").equals(query.get("reference"))) {
                        // The masked card number (pan) is fixed in this stub, whereas MilliKart
                        // reports the card that actually paid.
                        xml(exchange, "<code>0</code><description>OK</description><amount>" + t.get("amount") + "</amount><reimbursment>0</reimbursment>"
                                + "<currency>" + t.get("currency") + "</currency><payment-description>" + t.get("description") + "</payment-description>"
                                + "<reference>" + t.get("reference") + "</reference><timestamp>" + Instant.now().getEpochSecond() + "</timestamp>"
                                + "<xid>" + entry.getKey() + "</xid><rrn>" + Math.abs(entry.getKey().hashCode()) + "</rrn><approval>"
                                + ("000".equals(t.get("RC")) ? "A" + entry.getKey().substring(0, 5) : "-") + "</approval><pan>411111******1111</pan>"
                                + (t.containsKey("RC") ? "<RC>" + t.get("RC") + "</RC>" : ""));
                        return;
                    }
                }
                xml(exchange, "<code>1</code><description>Unknown transaction</description>");
                return;
            case "/epayment/ClientHandler": {
                Map<String, String> t = transactions.get(String.valueOf(query.getOrDefault("trans_id", query.get("pay"))));
                if (t == null) {
                    LocalServer.send(exchange, 404, "text/plain", "Unknown transaction");
                } else if (query.containsKey("trans_id")) {
                    PaymentPage.form(exchange, t.get("description") + ": " + t.get("amount"), CARD_PAGE + "?pay=" + query.get("trans_id"));
                } else {
                    t.put("RC", paid ? "000" : "101");
                    PaymentPage.redirect(exchange, "https://payments-backend.example/pay_api/millikart.php?reference=" + t.get("reference"));
                }
                return;
            }
            default:
                PaymentPage.html(exchange, "Order " + query.get("reference"));
        }
    }

    private static void xml(HttpExchange exchange, String elements) throws IOException {
        LocalServer.send(exchange, 200, "application/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>" + elements + "</response>");
    }
}
