// Stands in for the Clever (Agroprombank) payment gateway that PayCleverActivity and ICleverApi use:
// the payment page (https://www.agroprombank.com/payments/PaymentStart) and the SOAP GetState
// service (https://ws.agroprombank.com/merchant/...). Invoices are kept in memory; a payment is
// declined (state "0") unless a test has called setPaid(true), which makes it paid (state "1").
package stubs.clever;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.LocalServer;
import stubs.PaymentPage;

public final class CleverServer implements HttpHandler {

    private static final String PAGES = "www.agroprombank.com";
    private static final Pattern MERCHANT = Pattern.compile("<merchantId>(.*?)</merchantId>");
    private static final Pattern INVOICE = Pattern.compile("<invoiceId>(.*?)</invoiceId>");

    private static CleverServer instance;

    /** State of each invoice, by merchant login and invoice id. */
    private final Map<String, String> states = new ConcurrentHashMap<>();
    private volatile boolean paid;

    public static synchronized CleverServer start() {
        if (instance == null) {
            instance = new CleverServer();
            LocalServer.register(PAGES, instance);
            LocalServer.register("ws.agroprombank.com", instance);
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
        String invoice = query.get("MerchantLogin") + ":" + query.get("nivid");
        switch (path) {
            case "/payments/PaymentStart":
                states.putIfAbsent(invoice, "0");
                PaymentPage.form(exchange, "Invoice " + query.get("nivid") + ": " + query.get("RequestSum") + " coins",
                        "https://" + PAGES + "/payments/Pay?MerchantLogin=" + encode(query.get("MerchantLogin")) + "&nivid=" + encode(query.get("nivid")));
                break;
            case "/payments/Pay":
                // Here the outcome comes from setPaid alone. It is fixed when Pay is posted, so a
                // later setPaid leaves that invoice unchanged.
                states.put(invoice, paid ? "1" : "0");
                PaymentPage.redirect(exchange, "https://" + PAGES + "/PaymentResult?nivid=" + encode(query.get("nivid")));
                break;
            case "/PaymentResult":
                PaymentPage.html(exchange, "Invoice " + query.get("nivid"));
                break;
            case "/merchant/APB.SV.WebPayment.AgentService.asmx":
                getState(exchange);
                break;
            default:
                LocalServer.send(exchange, 404, "text/plain", path);
        }
    }

    private void getState(HttpExchange exchange) throws IOException {
        String request = PaymentPage.text(exchange);
        Matcher merchant = MERCHANT.matcher(request);
        Matcher invoice = INVOICE.matcher(request);
        String state = merchant.find() && invoice.find() ? states.get(merchant.group(1) + ":" + invoice.group(1)) : null;
        if (state == null) {
            LocalServer.send(exchange, 500, "application/soap+xml; charset=utf-8", "<soap12:Fault>Unknown invoice</soap12:Fault>");
            return;
        }
        String response = Base64.getEncoder().encodeToString(("<invoice><id>" + invoice.group(1) + "</id><state>" + state + "</state></invoice>")
                .getBytes(StandardCharsets.UTF_8));
        LocalServer.send(exchange, 200, "application/soap+xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\"><soap12:Body>"
                + "<GetStateResponse xmlns=\"http://webpayment.services.agroprombank.com/\"><GetStateResult>&lt;response&gt;" + response
                + "&lt;/response&gt;</GetStateResult></GetStateResponse></soap12:Body></soap12:Envelope>");
    }

    private static String encode(String value) {
        return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
    }
}
