// Stands in for the iThinkers service (https://orders-service.example/, IThinkersAPI): the order
// and reservation mails (e-api/email.php, e-api/mailOrders.php), the Telegram relay (api.php),
// the orders (pay_api/add_order.php, pay_api/new_order.php) and the couriers' positions
// (apiDrivers.php?gps=<tracker>). Positions come from stubs/server/ithinkers.json and can be moved
// with setPosition; every mail, relayed message and order is kept in memory for a run or a test.
package stubs.ithinkers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.LocalServer;

public final class IThinkersServer implements HttpHandler {

    public static final String HOST = "orders-service.example";

    private static IThinkersServer instance;

    private final Map<String, String> positions = new HashMap<>();
    private final List<Map<String, String>> mails = new ArrayList<>();
    private final List<Map<String, String>> telegrams = new ArrayList<>();
    private final List<JsonElement> orders = new ArrayList<>();

    /** Starts the stand-in once per JVM, with the positions of stubs.server.dir/ithinkers.json. */
    public static synchronized IThinkersServer start() throws IOException {
        if (instance == null) {
            instance = new IThinkersServer();
            JsonObject data = LocalServer.readJson(System.getProperty("stubs.server.dir") + "/ithinkers.json").getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("positions").entrySet())
                instance.positions.put(e.getKey(), e.getValue().getAsString());
            LocalServer.register(HOST, instance);
        }
        return instance;
    }

    /** The mails received so far (subject, order, mail), oldest first. */
    public synchronized List<Map<String, String>> mails() {
        return new ArrayList<>(mails);
    }

    /** The messages relayed to Telegram through api.php (id, order), oldest first. */
    public synchronized List<Map<String, String>> telegrams() {
        return new ArrayList<>(telegrams);
    }

    /** The orders posted to pay_api, oldest first. */
    public synchronized List<JsonElement> orders() {
        return new ArrayList<>(orders);
    }

    /** Moves the courier with this tracker to "latitude,longitude". */
    public synchronized void setPosition(String tracker, String position) {
        positions.put(tracker, position);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = LocalServer.query(exchange);
        switch (path) {
            case "/e-api/email.php":
            case "/e-api/mailOrders.php":
                String mail = query.get("mail");
                if (mail == null || !mail.contains("@") || query.get("order") == null) {
                    LocalServer.send(exchange, 400, "text/plain", "no address or no text");
                    return;
                }
                mails.add(query);
                LocalServer.send(exchange, 200, "text/plain", "sent");
                return;
            case "/api.php":
                telegrams.add(query);
                LocalServer.json(exchange, 200, "sent");
                return;
            case "/apiDrivers.php":
                String position = positions.get(query.get("gps"));
                if (position == null) {
                    LocalServer.json(exchange, 404, new JsonObject());
                    return;
                }
                JsonObject location = new JsonObject();
                location.addProperty("location", position);
                LocalServer.json(exchange, 200, location);
                return;
            case "/pay_api/add_order.php":
            case "/pay_api/new_order.php":
                orders.add(LocalServer.body(exchange));
                JsonObject status = new JsonObject();
                status.addProperty("status", true);
                LocalServer.json(exchange, 200, status);
                return;
            default:
                LocalServer.send(exchange, 404, "text/plain", "no such page " + path);
        }
    }
}
