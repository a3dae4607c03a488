// Stands in for the Poster POS API (<domain>/api/<method>?token=...) that APIInterfacePoster,
// APIPosterObservers and PosterDataRepository call at the domain and token of the Firebase
// settings: clients (create, find, update, bonus, groups, loyalty rules, promotions), the menu,
// storage leftovers, incoming orders, table reservations and the transactions of the orders taken.
// Token, spots, menu, client groups, loyalty rules, promotions, tables, storages and the first
// clients come from stubs/server/poster.json; the rest is kept in memory. An incoming order is
// taken when its delivery time has come: it gets a closed transaction, its client's paid sum grows
// (and with it the client's group, by the loyalty rules) and its ingredients leave the storage.
package stubs.poster;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.LocalServer;

/**
 * Handles every request under one lock. A wrong token is rejected before anything else. Query
 * parameters are merged with a url-encoded body, and a JSON body is read separately, which only
 * incoming-order creation uses. Due orders are taken before each method runs and again right after
 * an order is created, so an order whose delivery time has already passed comes back closed at
 * once. Clients, incoming orders, transactions and reservations all draw ids from one counter
 * starting at 100, so the first new id is 101. Money on clients and transactions is kept in
 * hundredths, as strings.
 */
public final class PosterServer implements HttpHandler {

    public static final String HOST = "poster.example";
    /** The domain that the settings name (AppSettings.domain). */
    public static final String DOMAIN = "https://" + HOST + "/";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static PosterServer instance;

    private final JsonObject data;
    private final List<JsonObject> clients = new ArrayList<>();
    private final List<JsonObject> incomingOrders = new ArrayList<>();
    private final List<JsonObject> transactions = new ArrayList<>();
    private final List<JsonObject> reservations = new ArrayList<>();
    private final JsonObject storages;
    private int lastId = 100;

    /** Starts the stand-in once per JVM, with the data of stubs.server.dir/poster.json. */
    public static synchronized PosterServer start() throws IOException {
        if (instance == null) {
            instance = new PosterServer(LocalServer.readJson(System.getProperty("stubs.server.dir") + "/poster.json").getAsJsonObject());
            LocalServer.register(HOST, instance);
        }
        return instance;
    }

    private PosterServer(JsonObject data) {
        this.data = data;
        for (JsonElement client : data.getAsJsonArray("clients")) clients.add(client.getAsJsonObject().deepCopy());
        storages = data.getAsJsonObject("storages").deepCopy();
    }

    /** The API token of the account (AppSettings.token). */
    public String token() {
        return str(data, "token");
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().replaceFirst("^/api/", "");
        Map<String, String> query = LocalServer.query(exchange);
        if (!token().equals(query.get("token"))) {
            fail(exchange, 10, "Invalid token");
            return;
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JsonObject body = null;
        Map<String, String> params = new HashMap<>(query);
        if (type.startsWith("application/json")) body = LocalServer.body(exchange).getAsJsonObject();
        else if (type.startsWith("application/x-www-form-urlencoded")) params.putAll(form(exchange));
        takeDueOrders();
        switch (method) {
            case "menu.getCategories":
                answer(exchange, data.get("categories"));
                return;
            case "menu.getProducts":
                answer(exchange, data.get("products"));
                return;
            case "storage.getStorageLeftovers":
                answer(exchange, leftovers(params.get("storage_id")));
                return;
            case "clients.getGroups":
                answer(exchange, data.get("clientGroups"));
                return;
            case "clients.getLoyaltyRules":
                answer(exchange, data.get("loyaltyRules"));
                return;
            case "clients.getPromotions":
                answer(exchange, data.get("promotions"));
                return;
            case "clients.getClients":
                answer(exchange, clientsByPhone(params.get("phone")));
                return;
            case "clients.getClientInfo":
            case "clients.updateClient":
            case "clients.changeClientBonus":
                JsonObject client = client(params.get("client_id"));
                if (client == null) fail(exchange, 30, "Client not found");
                else if (method.equals("clients.getClientInfo")) answer(exchange, array(shown(client)));
                else answer(exchange, GSON.toJsonTree(method.equals("clients.updateClient") ? update(client, params) : bonus(client, params)));
                return;
            case "clients.createClient":
                createClient(exchange, params);
                return;
            case "incomingOrders.createIncomingOrder":
                createIncomingOrder(exchange, body);
                return;
            case "incomingOrders.getIncomingOrders":
                answer(exchange, incomingOrders(params));
                return;
            case "incomingOrders.getTablesForReservation":
                freeTables(exchange, params);
                return;
            case "incomingOrders.createReservation":
                createReservation(exchange, params);
                return;
            case "dash.getTransactions":
                answer(exchange, transactions(params));
                return;
            case "dash.getTransactionProducts":
                JsonObject transaction = byField(transactions, "transaction_id", params.get("transaction_id"));
                if (transaction == null) fail(exchange, 30, "Transaction not found");
                else answer(exchange, transaction.get("products"));
                return;
            default:
                fail(exchange, 20, "Unknown method " + method);
        }
    }

    // Clients

    private JsonArray clientsByPhone(String phone) {
        JsonArray found = new JsonArray();
        for (JsonObject client : clients) {
            if (!digits(phone).isEmpty() && digits(str(client, "phone_number")).contains(digits(phone))) found.add(shown(client));
        }
        return found;
    }

    private JsonObject clientByPhone(String phone) {
        return byField(clients, "phone_number", digits(phone));
    }

    private JsonObject client(String id) {
        return byField(clients, "client_id", id);
    }

    /** The client as Poster shows it: with the name and discount of its group. */
    private JsonObject shown(JsonObject client) {
        JsonObject shown = client.deepCopy();
        JsonObject group = byField(list(data.getAsJsonArray("clientGroups")), "client_groups_id", str(client, "client_groups_id"));
        shown.add("client_groups_name", group.get("client_groups_name"));
        shown.add("client_groups_discount", group.get("client_groups_discount"));
        return shown;
    }

    /** Poster keeps "lastname firstname patronymic" as one name; a single word is the last name. */
    private static void setName(JsonObject client, String name) {
        String[] words = name.trim().split("\\s+", 3);
        client.addProperty("lastname", words[0]);
        client.addProperty("firstname", words.length > 1 ? words[1] : "");
        client.addProperty("patronymic", words.length > 2 ? words[2] : "");
    }

    private void createClient(HttpExchange exchange, Map<String, String> params) throws IOException {
        String group = params.get("client_groups_id_client");
        if (digits(params.get("phone")).isEmpty() || params.getOrDefault("client_name", "").isBlank()) {
            fail(exchange, 31, "client_name and phone are required");
        } else if (byField(list(data.getAsJsonArray("clientGroups")), "client_groups_id", group) == null) {
            fail(exchange, 32, "Unknown client group " + group);
        } else if (clientByPhone(params.get("phone")) != null) {
            fail(exchange, 34, "A client with phone " + params.get("phone") + " exists");
        } else {
            JsonObject client = new JsonObject();
            client.addProperty("client_id", String.valueOf(++lastId));
            setName(client, params.get("client_name"));
            client.addProperty("phone", params.get("phone"));
            client.addProperty("phone_number", digits(params.get("phone")));
            for (String key : new String[]{"email", "birthday", "city", "card_number", "client_sex"}) client.addProperty(key, params.getOrDefault(key, ""));
            client.addProperty("bonus", "0");
            client.addProperty("total_payed_sum", "0");
            client.addProperty("client_groups_id", group);
            clients.add(client);
            answer(exchange, GSON.toJsonTree(lastId));
        }
    }

    /** Sets the fields given; bonus is in currency units, kept in hundredths. */
    private String update(JsonObject client, Map<String, String> params) {
        if (params.containsKey("client_name")) setName(client, params.get("client_name"));
        for (String key : new String[]{"email", "birthday", "city", "card_number", "country"}) {
            if (params.containsKey(key)) client.addProperty(key, params.get(key));
        }
        if (params.containsKey("bonus")) client.addProperty("bonus", String.valueOf(Math.round(Double.parseDouble(params.get("bonus")) * 100)));
        return str(client, "client_id");
    }

    /** Adds count (currency units, may be negative) to the client's bonus. */
    private String bonus(JsonObject client, Map<String, String> params) {
        long bonus = Long.parseLong(str(client, "bonus")) + Math.round(Double.parseDouble(params.get("count")) * 100);
        client.addProperty("bonus", String.valueOf(bonus));
        return str(client, "client_id");
    }

    // Menu and storages

    private JsonObject product(String id) {
        return byField(list(data.getAsJsonArray("products")), "product_id", id);
    }

    /** The product's (or its variant's) entry for the spot, when it is sold there. */
    private static JsonObject soldAt(JsonObject item, String spotId) {
        JsonObject spot = item.has("spots") ? byField(list(item.getAsJsonArray("spots")), "spot_id", spotId) : null;
        return spot != null && str(spot, "visible").equals("1") ? spot : null;
    }

    /** With a storage id, what is left there (storage_ingredient_left); else the sums over all storages (ingredient_left). */
    private JsonArray leftovers(String storageId) {
        Map<String, Double> left = new HashMap<>();
        for (String id : storages.keySet()) {
            if (storageId != null && !storageId.equals(id)) continue;
            JsonObject storage = storages.getAsJsonObject(id);
            for (String ingredient : storage.keySet()) left.merge(ingredient, storage.get(ingredient).getAsDouble(), Double::sum);
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, Double> entry : left.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("ingredient_id", entry.getKey());
            item.addProperty(storageId == null ? "ingredient_left" : "storage_ingredient_left", String.valueOf(entry.getValue()));
            result.add(item);
        }
        return result;
    }

    // Incoming orders

    /** Checks the order, prices it (spot prices, modifiers, the promotions it names) and keeps it as new. */
    private void createIncomingOrder(HttpExchange exchange, JsonObject order) throws IOException {
        String spotId = str(order, "spot_id");
        List<String> problems = new ArrayList<>();
        if (byField(list(data.getAsJsonArray("spots")), "spot_id", spotId) == null) problems.add("Unknown spot " + spotId);
        if (digits(str(order, "phone")).isEmpty()) problems.add("The phone is required");
        if (!order.has("products") || order.getAsJsonArray("products").size() == 0) problems.add("The order has no products");
        JsonArray lines = new JsonArray();
        long sum = 0;
        for (JsonElement element : order.has("products") ? order.getAsJsonArray("products") : new JsonArray()) {
            JsonObject item = element.getAsJsonObject();
            JsonObject line = line(item, spotId, problems);
            if (line == null) continue;
            line.addProperty("payed_sum", String.valueOf(Math.round(line.get("product_sum").getAsDouble() * (1 - discount(order, item) / 100))));
            sum += line.get("payed_sum").getAsLong();
            lines.add(line);
        }
        if (!problems.isEmpty()) {
            JsonObject answer = new JsonObject();
            answer.add("error", GSON.toJsonTree(problems));
            send(exchange, answer);
            return;
        }
        JsonObject client = clientByPhone(str(order, "phone"));
        JsonObject incoming = new JsonObject();
        incoming.addProperty("incoming_order_id", ++lastId);
        incoming.addProperty("spot_id", Integer.parseInt(spotId));
        incoming.addProperty("status", 0);
        incoming.addProperty("client_id", client == null ? 0 : Integer.parseInt(str(client, "client_id")));
        for (String key : new String[]{"first_name", "last_name", "phone", "comment", "address", "delivery_time", "service_mode"}) incoming.add(key, order.get(key));
        incoming.addProperty("created_at", LocalDateTime.now().format(TIME));
        incoming.add("products", order.get("products"));
        incoming.addProperty("order_sum", String.valueOf(sum / 100.0));
        incoming.add("lines", lines);
        incomingOrders.add(incoming);
        takeDueOrders();
        JsonObject shown = incoming.deepCopy();
        shown.remove("lines");
        answer(exchange, shown);
    }

    /** A transaction line for an order item, or null (with the problem noted) when it cannot be sold. */
    private JsonObject line(JsonObject item, String spotId, List<String> problems) {
        JsonObject product = product(str(item, "product_id"));
        if (product == null || str(product, "hidden").equals("1") || soldAt(product, spotId) == null) {
            problems.add("Product " + str(item, "product_id") + " is not sold at spot " + spotId);
            return null;
        }
        JsonObject line = new JsonObject();
        line.add("product_id", product.get("product_id"));
        line.add("product_name", product.get("product_name"));
        line.addProperty("modification_id", "0");
        double price = Double.parseDouble(str(soldAt(product, spotId), "price"));
        List<String> names = new ArrayList<>();
        if (!str(item, "modificator_id").isEmpty()) {
            JsonObject variant = product.has("modifications") ? byField(list(product.getAsJsonArray("modifications")), "modificator_id", str(item, "modificator_id")) : null;
            if (variant == null || soldAt(variant, spotId) == null) {
                problems.add("Product " + str(product, "product_id") + " has no variant " + str(item, "modificator_id"));
                return null;
            }
            price = Double.parseDouble(str(soldAt(variant, spotId), "price"));
            line.add("modification_id", variant.get("modificator_id"));
            names.add(str(variant, "modificator_name"));
        }
        for (JsonElement m : item.has("modification") && !item.get("modification").isJsonNull() ? item.getAsJsonArray("modification") : new JsonArray()) {
            JsonObject chosen = m.getAsJsonObject();
            JsonObject modifier = null;
            for (JsonElement group : product.has("group_modifications") ? product.getAsJsonArray("group_modifications") : new JsonArray()) {
                JsonObject found = byField(list(group.getAsJsonObject().getAsJsonArray("modifications")), "dish_modification_id", str(chosen, "m"));
                if (found != null) modifier = found;
            }
            if (modifier == null) {
                problems.add("Product " + str(product, "product_id") + " has no modifier " + str(chosen, "m"));
                return null;
            }
            int amount = chosen.get("a").getAsInt();
            price += modifier.get("price").getAsDouble() * 100 * amount;
            names.add(str(modifier, "name") + (amount > 1 ? " &times " + amount : ""));
        }
        double count = Double.parseDouble(str(item, "count"));
        line.addProperty("modificator_name", String.join(", ", names));
        line.addProperty("num", str(item, "count"));
        line.addProperty("product_sum", String.valueOf(Math.round(price * count)));
        return line;
    }

    /** The percent off the item: the largest discount of the running promotions of the order that involve it. */
    private double discount(JsonObject order, JsonObject item) {
        double percent = 0;
        for (JsonElement p : order.has("promotion") && !order.get("promotion").isJsonNull() ? order.getAsJsonArray("promotion") : new JsonArray()) {
            JsonObject applied = p.getAsJsonObject();
            JsonObject promotion = byField(list(data.getAsJsonArray("promotions")), "promotion_id", str(applied, "id"));
            if (promotion == null || !running(promotion)) continue;
            for (JsonElement involved : applied.getAsJsonArray("involved_products")) {
                if (str(involved.getAsJsonObject(), "id").equals(str(item, "product_id"))) {
                    percent = Math.max(percent, promotion.getAsJsonObject("params").get("discount_value").getAsDouble());
                }
            }
        }
        return percent;
    }

    private static boolean running(JsonObject promotion) {
        String now = LocalDateTime.now().format(TIME);
        return str(promotion, "date_start").compareTo(now) <= 0 && str(promotion, "date_end").compareTo(now) >= 0;
    }

    /** Takes the new orders whose delivery time has come: each gets a closed transaction. */
    private void takeDueOrders() {
        String now = LocalDateTime.now().format(TIME);
        for (JsonObject incoming : incomingOrders) {
            if (incoming.get("status").getAsInt() != 0 || str(incoming, "delivery_time").compareTo(now) > 0) continue;
            JsonObject transaction = new JsonObject();
            transaction.addProperty("transaction_id", String.valueOf(++lastId));
            transaction.addProperty("date_start", str(incoming, "created_at"));
            transaction.addProperty("date_close_date", now);
            transaction.addProperty("status", "2");
            long sum = Math.round(incoming.get("order_sum").getAsDouble() * 100);
            transaction.addProperty("sum", String.valueOf(sum));
            transaction.addProperty("payed_sum", String.valueOf(sum));
            transaction.addProperty("spot_id", str(incoming, "spot_id"));
            transaction.addProperty("client_id", str(incoming, "client_id"));
            transaction.add("products", incoming.get("lines"));
            transactions.add(transaction);
            incoming.addProperty("status", 1);
            incoming.addProperty("transaction_id", str(transaction, "transaction_id"));
            JsonObject client = client(str(incoming, "client_id"));
            if (client != null) paid(client, sum);
            for (JsonElement line : incoming.getAsJsonArray("lines")) {
                String ingredient = str(product(str(line.getAsJsonObject(), "product_id")), "ingredient_id");
                for (String id : storages.keySet()) {
                    JsonObject storage = storages.getAsJsonObject(id);
                    if (!storage.has(ingredient)) continue;
                    storage.addProperty(ingredient, storage.get(ingredient).getAsDouble() - line.getAsJsonObject().get("num").getAsDouble());
                    break;
                }
            }
        }
    }

    /** Adds to the client's paid sum and puts the client in the group of the highest loyalty rule it reaches. */
    private void paid(JsonObject client, long sum) {
        long total = Long.parseLong(str(client, "total_payed_sum")) + sum;
        client.addProperty("total_payed_sum", String.valueOf(total));
        long reached = -1;
        for (JsonElement r : data.getAsJsonArray("loyaltyRules")) {
            JsonObject rule = r.getAsJsonObject();
            if (rule.get("value").getAsLong() <= total && rule.get("value").getAsLong() > reached) {
                reached = rule.get("value").getAsLong();
                client.addProperty("client_groups_id", str(rule, "group_id"));
            }
        }
    }

    private JsonArray incomingOrders(Map<String, String> params) {
        JsonArray result = new JsonArray();
        for (JsonObject incoming : incomingOrders) {
            if (params.containsKey("status") && incoming.get("status").getAsInt() != Integer.parseInt(params.get("status"))) continue;
            if (!within(str(incoming, "created_at"), params)) continue;
            JsonObject shown = incoming.deepCopy();
            shown.remove("lines");
            result.add(shown);
        }
        return result;
    }

    /** Transactions of the client (type=clients, id), by status (0 all, 1 open, 2 closed) and closing day. */
    private JsonArray transactions(Map<String, String> params) {
        JsonArray result = new JsonArray();
        for (JsonObject transaction : transactions) {
            if ("clients".equals(params.get("type")) && !str(transaction, "client_id").equals(params.get("id"))) continue;
            String status = params.getOrDefault("status", "0");
            if (!status.equals("0") && !status.equals(str(transaction, "status"))) continue;
            if (!within(str(transaction, "date_close_date"), params)) continue;
            JsonObject shown = transaction.deepCopy();
            shown.remove("products");
            result.add(shown);
        }
        return result;
    }

    /** Whether the day of time lies from date_from to date_to (days as yyyyMMdd or yyyy-MM-dd). */
    private static boolean within(String time, Map<String, String> params) {
        String day = digits(time).substring(0, 8);
        return (!params.containsKey("date_from") || day.compareTo(digits(params.get("date_from"))) >= 0)
                && (!params.containsKey("date_to") || day.compareTo(digits(params.get("date_to"))) <= 0);
    }

    // Reservations: a table is free when it seats the guests and no reservation overlaps the time

    private List<JsonObject> freeTables(Map<String, String> params) {
        List<JsonObject> free = new ArrayList<>();
        LocalDateTime start = LocalDateTime.parse(params.get("date_reservation"), TIME);
        LocalDateTime end = start.plusSeconds(Long.parseLong(params.get("duration")));
        for (JsonElement t : data.getAsJsonArray("tables")) {
            JsonObject table = t.getAsJsonObject();
            if (!str(table, "spot_id").equals(params.get("spot_id")) || table.get("capacity").getAsInt() < Integer.parseInt(params.get("guests_count"))) continue;
            boolean taken = false;
            for (JsonObject reservation : reservations) {
                LocalDateTime from = LocalDateTime.parse(str(reservation, "date_reservation"), TIME);
                taken |= str(reservation, "table_id").equals(str(table, "table_id"))
                        && from.isBefore(end) && from.plusSeconds(reservation.get("duration").getAsLong()).isAfter(start);
            }
            if (!taken) free.add(table);
        }
        return free;
    }

    private void freeTables(HttpExchange exchange, Map<String, String> params) throws IOException {
        if (byField(list(data.getAsJsonArray("spots")), "spot_id", params.get("spot_id")) == null) {
            reservationError(exchange, "Unknown spot " + params.get("spot_id"));
            return;
        }
        JsonObject response = new JsonObject();
        response.add("free_tables", GSON.toJsonTree(freeTables(params)));
        reservationAnswer(exchange, response);
    }

    private void createReservation(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonObject table = byField(freeTables(params), "table_id", params.get("table_id"));
        if (table == null) {
            reservationError(exchange, "Table " + params.get("table_id") + " is not free for " + params.get("guests_count") + " guests at " + params.get("date_reservation"));
            return;
        }
        JsonObject reservation = new JsonObject();
        reservation.addProperty("incoming_order_id", String.valueOf(++lastId));
        for (String key : new String[]{"spot_id", "table_id", "phone", "first_name", "last_name", "date_reservation", "guests_count", "comment"}) {
            reservation.addProperty(key, params.get(key));
        }
        reservation.addProperty("duration", Long.parseLong(params.get("duration")));
        reservations.add(reservation);
        reservationAnswer(exchange, reservation);
    }

    // Answers

    private static void answer(HttpExchange exchange, JsonElement response) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add("response", response);
        send(exchange, answer);
    }

    private static void fail(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        send(exchange, answer);
    }

    /** Reservation answers always carry both members, error null when all went well. */
    private static void reservationAnswer(HttpExchange exchange, JsonObject response) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add("response", response);
        answer.add("error", JsonNull.INSTANCE);
        send(exchange, answer);
    }

    private static void reservationError(HttpExchange exchange, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("en", message);
        JsonObject answer = new JsonObject();
        answer.add("response", JsonNull.INSTANCE);
        answer.add("error", error);
        send(exchange, answer);
    }

    private static void send(HttpExchange exchange, JsonObject answer) throws IOException {
        LocalServer.send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer));
    }

    // Helpers

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : array) result.add(element.getAsJsonObject());
        return result;
    }

    private static JsonObject byField(List<JsonObject> objects, String key, String value) {
        for (JsonObject object : objects) if (value != null && str(object, key).equals(value)) return object;
        return null;
    }

    private static JsonArray array(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static String digits(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
