// Stands in for the FrontPad API (https://app.frontpad.ru/api/index.php) that PostOrderToPanda
// sends orders to: new_order with the account's secret and the products by article. The secret and
// the articles come from stubs/server/frontpad.json; the orders are kept in memory.
package stubs.frontpad;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.LocalServer;

public final class FrontPadServer implements HttpHandler {

    public static final String HOST = "app.frontpad.ru";

    private static FrontPadServer instance;

    private final JsonObject data;
    private final List<Map<String, String>> orders = new ArrayList<>();

    /** Starts the stand-in once per JVM, with the data of stubs.server.dir/frontpad.json. */
    public static synchronized FrontPadServer start() throws IOException {
        if (instance == null) {
            instance = new FrontPadServer(LocalServer.readJson(System.getProperty("stubs.server.dir") + "/frontpad.json").getAsJsonObject());
            LocalServer.register(HOST, instance);
        }
        return instance;
    }

    private FrontPadServer(JsonObject data) {
        this.data = data;
    }

    /** The orders taken so far, each as the form it came with plus its order_id. */
    public synchronized List<Map<String, String>> orders() {
        return new ArrayList<>(orders);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (!exchange.getRequestURI().getPath().equals("/api/index.php") || query == null || !query.startsWith("new_order")) {
            LocalServer.send(exchange, 404, "text/plain", "Unknown method " + exchange.getRequestURI());
            return;
        }
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!data.get("secret").getAsString().equals(form.get("secret"))) {
            error(exchange, "invalid_secret");
            return;
        }
        if (!form.containsKey("product[0]")) {
            error(exchange, "no_products");
            return;
        }
        for (int i = 0; form.containsKey("product[" + i + "]"); i++) {
            if (!data.getAsJsonObject("products").has(form.get("product[" + i + "]"))) {
                error(exchange, "invalid_product " + form.get("product[" + i + "]"));
                return;
            }
            if (!form.getOrDefault("product_kol[" + i + "]", "").matches("[1-9][0-9]*")) {
                error(exchange, "invalid_product_kol " + i);
                return;
            }
        }
        String orderId = String.valueOf(100000 + orders.size() + 1);
        form.put("order_id", orderId);
        orders.add(form);
        JsonObject result = new JsonObject();
        result.addProperty("result", "success");
        result.addProperty("order_id", orderId);
        result.addProperty("order_number", String.valueOf(orders.size()));
        LocalServer.json(exchange, 200, result);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> result = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return result;
    }

    /** FrontPad answers a refused order with 200 and result "error". */
    private static void error(HttpExchange exchange, String error) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("result", "error");
        result.addProperty("error", error);
        LocalServer.json(exchange, 200, result);
    }
}
