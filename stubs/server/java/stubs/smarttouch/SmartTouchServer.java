// Stands in for a SmartTouch POS web API (Constants.url, Basic auth) that SmartTouchApi calls: the
// price list and the guest list (webapi/func_call/*), new guests, cards, orders and order items
// (webapi/object/*), order queries (webapi/object/query_new/*) and menu photos
// (dictionary/menu/photoItem/{id}, drawn as a PNG of the photo's colour). Menu, photos, sales points
// and the first guests come from stubs/server/smarttouch.json; the rest is kept in memory.
package stubs.smarttouch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.LocalServer;

public final class SmartTouchServer implements HttpHandler {

    public static final String HOST = "smarttouchpos.example";
    public static final String URL = "https://" + HOST + "/";

    private static SmartTouchServer instance;

    private final JsonObject data;
    private final List<JsonObject> guests = new ArrayList<>();
    private final List<JsonObject> cards = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> orderItems = new ArrayList<>();
    private long lastId = 1000;

    public static synchronized SmartTouchServer start() throws IOException {
        if (instance == null) {
            instance = new SmartTouchServer(LocalServer.readJson(System.getProperty("stubs.server.dir") + "/smarttouch.json").getAsJsonObject());
            LocalServer.register(HOST, instance);
        }
        return instance;
    }

    private SmartTouchServer(JsonObject data) {
        this.data = data;
        for (JsonElement guest : data.getAsJsonArray("guests")) guests.add(guest.getAsJsonObject().deepCopy());
    }

    /** The orders kept, each with its items under "items". */
    public synchronized List<JsonObject> orders() {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : orders) {
            JsonObject copy = order.deepCopy();
            JsonArray items = new JsonArray();
            for (JsonObject item : orderItems) if (item.get("ord_id").equals(order.get("ord_id"))) items.add(item);
            copy.add("items", items);
            result.add(copy);
        }
        return result;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String credentials = data.get("login").getAsString() + ":" + data.get("password").getAsString();
        if (!("Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8))).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            result(exchange, 401, "unauthorized", "");
            return;
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        String method = exchange.getRequestMethod();
        JsonObject body = method.equals("POST") ? LocalServer.body(exchange).getAsJsonObject() : null;
        switch (method + " " + path) {
            case "GET webapi/func_call/pos_price_list_new":
                list(exchange, data.getAsJsonArray("menu"));
                return;
            case "GET webapi/func_call/guests_list":
                guestsList(exchange);
                return;
            case "POST webapi/object/guests":
                createGuest(exchange, body);
                return;
            case "POST webapi/object/cards":
                createCard(exchange, body);
                return;
            case "POST webapi/object/orders":
                createOrder(exchange, body);
                return;
            case "POST webapi/object/order_items":
                createOrderItem(exchange, body);
                return;
            case "POST webapi/object/query_new/orders":
                query(exchange, orders, body);
                return;
            case "POST webapi/object/query_new/order_items":
                query(exchange, orderItems, body);
                return;
            default:
                if (method.equals("GET") && path.startsWith("dictionary/menu/photoItem/")) photo(exchange, path.substring(path.lastIndexOf('/') + 1));
                else result(exchange, 404, "not found", "");
        }
    }

    // Guests and cards

    private void guestsList(HttpExchange exchange) throws IOException {
        JsonArray rows = new JsonArray();
        for (JsonObject guest : guests) {
            JsonObject row = guest.deepCopy();
            for (JsonObject card : cards) {
                if (card.get("guest_id").equals(guest.get("guest_id"))) {
                    row.add("card_id", card.get("card_id"));
                    row.add("card_code", card.get("card_code"));
                }
            }
            rows.add(row);
        }
        list(exchange, rows);
    }

    private void createGuest(HttpExchange exchange, JsonObject request) throws IOException {
        String phone = request.has("guest_phone") ? request.get("guest_phone").getAsString() : "";
        for (JsonObject guest : guests) {
            if (guest.get("guest_phone").getAsString().equals(phone)) {
                result(exchange, 409, "guest with phone " + phone + " exists", "");
                return;
            }
        }
        JsonObject guest = request.deepCopy();
        guest.addProperty("guest_id", ++lastId);
        guest.addProperty("version", 1);
        guest.addProperty("enabled", true);
        guest.addProperty("guest_create_date", now());
        guests.add(guest);
        created(exchange, guest, "guest_id");
    }

    private void createCard(HttpExchange exchange, JsonObject request) throws IOException {
        if (find(guests, "guest_id", request.get("guest_id")) == null) {
            result(exchange, 404, "guest " + request.get("guest_id") + " not found", "");
            return;
        }
        JsonObject card = request.deepCopy();
        card.addProperty("card_id", ++lastId);
        card.addProperty("version", 1);
        cards.add(card);
        created(exchange, card, "card_id");
    }

    // Orders

    private void createOrder(HttpExchange exchange, JsonObject request) throws IOException {
        if (find(guests, "guest_id", request.get("guest_id")) == null) {
            result(exchange, 404, "guest " + request.get("guest_id") + " not found", "");
            return;
        }
        if (request.has("pos_id") && !data.getAsJsonArray("salesPoints").contains(request.get("pos_id"))) {
            result(exchange, 404, "sales point " + request.get("pos_id") + " not found", "");
            return;
        }
        JsonObject order = request.deepCopy();
        order.addProperty("ord_id", ++lastId);
        order.addProperty("version", 1);
        orders.add(order);
        created(exchange, order, "ord_id");
    }

    private void createOrderItem(HttpExchange exchange, JsonObject request) throws IOException {
        JsonObject order = find(orders, "ord_id", request.get("ord_id"));
        JsonObject product = find(data.getAsJsonArray("menu"), "gi_id", request.get("gi_id"));
        if (order == null || product == null || product.get("is_group").getAsString().equals("1")) {
            result(exchange, 404, (order == null ? "order " + request.get("ord_id") : "item " + request.get("gi_id")) + " not found", "");
            return;
        }
        JsonObject item = request.deepCopy();
        item.addProperty("ordi_id", ++lastId);
        item.addProperty("version", 1);
        if (!item.has("ordi_price")) item.add("ordi_price", product.get("price"));
        orderItems.add(item);
        created(exchange, item, "ordi_id");
    }

    /** Rows whose fields equal each condition's right side ("=" only), all conditions for "and". */
    private static void query(HttpExchange exchange, List<JsonObject> rows, JsonObject request) throws IOException {
        JsonObject filter = request.getAsJsonObject("filter");
        boolean all = !filter.has("group") || filter.get("group").getAsString().equals("and");
        JsonArray found = new JsonArray();
        for (JsonObject row : rows) {
            boolean anyMatch = false;
            boolean allMatch = true;
            for (JsonElement element : filter.getAsJsonArray("conditions")) {
                JsonObject condition = element.getAsJsonObject();
                JsonElement value = row.get(condition.get("left").getAsString());
                boolean match = condition.get("oper").getAsString().equals("=") && value != null && value.getAsString().equals(condition.get("right").getAsString());
                anyMatch |= match;
                allMatch &= match;
            }
            if (all ? allMatch : anyMatch) found.add(row);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", 1);
        page.addProperty("pageTotal", 1);
        page.addProperty("recordsCount", found.size());
        page.add("rows", found);
        LocalServer.json(exchange, 200, page);
    }

    // Photos

    private void photo(HttpExchange exchange, String id) throws IOException {
        JsonElement colour = data.getAsJsonObject("photos").get(id);
        if (colour == null) {
            result(exchange, 404, "photo " + id + " not found", "");
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.decode(colour.getAsString()));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    // Helpers

    private static JsonObject find(Iterable<? extends JsonElement> rows, String key, JsonElement value) {
        if (value == null) return null;
        for (JsonElement row : rows) {
            JsonElement field = row.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value.getAsString())) return row.getAsJsonObject();
        }
        return null;
    }

    private static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static void list(HttpExchange exchange, JsonArray rows) throws IOException {
        JsonObject result = new JsonObject();
        result.add("result", rows);
        result.addProperty("rowCount", rows.size());
        LocalServer.json(exchange, 200, result);
    }

    private static void created(HttpExchange exchange, JsonObject row, String idKey) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("code", "ok");
        result.addProperty("id", row.get(idKey).getAsString());
        result.addProperty("version", row.get("version").getAsString());
        LocalServer.json(exchange, 200, result);
    }

    private static void result(HttpExchange exchange, int status, String code, String id) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("id", id);
        LocalServer.json(exchange, status, result);
    }
}
