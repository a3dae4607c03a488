// Helpers for the payment gateway stand-ins (stubs.clever, stubs.liqpay, ...): the pages a payer
// sees in the app's WebView (a page with one "Pay" form, a result page, redirects) and form bodies.
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class PaymentPage {

    private PaymentPage() {
    }

    /** The payment form: the payer's "Pay" posts to action. */
    public static void form(HttpExchange exchange, String title, String action) throws IOException {
        html(exchange, "<h1>" + title + "</h1><form method=\"post\" action=\"" + action + "\"><button>Pay</button></form>");
    }

    public static void html(HttpExchange exchange, String body) throws IOException {
        LocalServer.send(exchange, 200, "text/html; charset=utf-8", "<html><body>" + body + "</body></html>");
    }

    public static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
    }

    public static String text(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** An application/x-www-form-urlencoded body. */
    public static Map<String, String> fields(HttpExchange exchange) throws IOException {
        Map<String, String> result = new HashMap<>();
        for (String pair : text(exchange).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }
}
