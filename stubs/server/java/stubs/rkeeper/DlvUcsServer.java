// Stands in for the r_keeper delivery service of UCS (https://dlv.ucs.ru/api/v1/) that DlvUcsApi
// calls: CRM clients and their contacts (crm/Clients, crm/Clients/Contacts) and delivery orders
// (savedeliveryorder), all kept in memory. Requests must carry the sid header and the object id of
// stubs/server/rkeeper.json ("dlv"); dishes and modifiers are priced from the restaurant's r_keeper
// references there ("xml"). Answers are {"status":"Ok","data":...} or {"status":"Error","errors":[...]}.
package stubs.rkeeper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.LocalServer;

public final class DlvUcsServer implements HttpHandler {

    public static final String HOST = "dlv.ucs.ru";

    private static final String[] CONTACT_TYPES = {"Unknown", "", "Phone", "Email", "VKontakte", "Odnoklassniki", "Facebook"};

    private static DlvUcsServer instance;

    private final JsonObject data;
    private final JsonObject refs;
    private final List<JsonObject> clients = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private long lastId = 1000;

    public static synchronized DlvUcsServer start() throws IOException {
        if (instance == null) {
            JsonObject data = LocalServer.readJson(System.getProperty("stubs.server.dir") + "/rkeeper.json").getAsJsonObject();
            instance = new DlvUcsServer(data);
            LocalServer.register(HOST, instance);
        }
        return instance;
    }

    private DlvUcsServer(JsonObject data) {
        this.data = data.getAsJsonObject("dlv");
        this.refs = data.getAsJsonObject("xml").getAsJsonObject("refs");
    }

    /** The delivery orders kept: each request with the visit the service gave it. */
    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/api/v1/", "");
        Map<String, String> query = LocalServer.query(exchange);
        String method = exchange.getRequestMethod();
        if (!data.get("sid").getAsString().equals(exchange.getRequestHeaders().getFirst("sid"))) {
            error(exchange, "401", "Unknown sid");
            return;
        }
        JsonObject body = method.equals("GET") ? null : LocalServer.body(exchange).getAsJsonObject();
        String objectId = path.equals("savedeliveryorder") ? body.get("objectid").getAsString() : query.get("objectId");
        if (!data.get("objectId").getAsString().equals(objectId)) {
            error(exchange, "404", "Unknown object " + objectId);
            return;
        }
        switch (method + " " + path) {
            case "GET crm/Clients":
                answer(exchange, client(query.get("Id")), "Client " + query.get("Id") + " not found");
                return;
            case "POST crm/Clients":
                ok(exchange, createClient(body));
                return;
            case "PUT crm/Clients":
                answer(exchange, updateClient(client(query.get("clientId")), body), "Client " + query.get("clientId") + " not found");
                return;
            case "POST crm/Clients/Contacts": {
                JsonObject client = client(query.get("clientId"));
                if (client != null) client.getAsJsonArray("contacts").add(contact(body));
                answer(exchange, client, "Client " + query.get("clientId") + " not found");
                return;
            }
            case "PUT crm/Clients/Contacts": {
                JsonObject client = client(query.get("clientId"));
                JsonObject contact = client == null ? null : find(client.getAsJsonArray("contacts"), query.get("contactId"));
                if (contact != null) contact.add("value", body.get("value"));
                answer(exchange, contact == null ? null : client, "Contact " + query.get("contactId") + " not found");
                return;
            }
            case "POST savedeliveryorder":
                saveOrder(exchange, body);
                return;
            default:
                error(exchange, "404", "Unknown method " + method + " " + path);
        }
    }

    // Clients

    private JsonObject client(String id) {
        for (JsonObject client : clients) if (client.get("id").getAsString().equals(id)) return client;
        return null;
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement item : items) if (item.getAsJsonObject().get("id").getAsString().equals(id)) return item.getAsJsonObject();
        return null;
    }

    private JsonObject createClient(JsonObject request) {
        JsonObject client = new JsonObject();
        client.addProperty("id", String.valueOf(++lastId));
        JsonArray contacts = new JsonArray();
        for (JsonElement contact : request.getAsJsonArray("contacts")) contacts.add(contact(contact.getAsJsonObject()));
        client.add("contacts", contacts);
        client.add("addresses", new JsonArray());
        client.add("accounts", new JsonArray());
        client.add("cards", new JsonArray());
        clients.add(client);
        return updateClient(client, request);
    }

    private static JsonObject updateClient(JsonObject client, JsonObject request) {
        if (client == null) return null;
        for (String key : new String[]{"firstname", "lastname", "middlename", "birthday", "note"}) {
            if (request.has(key)) client.add(key, request.get(key));
        }
        return client;
    }

    private JsonObject contact(JsonObject request) {
        JsonObject contact = new JsonObject();
        contact.addProperty("id", String.valueOf(++lastId));
        String type = request.has("typeId") ? request.get("typeId").getAsString() : "0";
        contact.addProperty("typeId", type);
        contact.addProperty("typeName", CONTACT_TYPES[Integer.parseInt(type)]);
        contact.add("value", request.get("value"));
        return contact;
    }

    // Orders: sums are in thousandths, a quantity of 1000 is one portion

    private void saveOrder(HttpExchange exchange, JsonObject request) throws IOException {
        if (!request.has("client") || !request.getAsJsonObject("client").has("phone")) {
            error(exchange, "400", "Client phone is required");
            return;
        }
        long sum = 0;
        JsonArray dishes = new JsonArray();
        for (JsonElement element : request.getAsJsonArray("order")) {
            JsonObject item = element.getAsJsonObject();
            long price = price(item, "d");
            if (price < 0) {
                error(exchange, "404", "Unknown dish " + item.get("id").getAsString());
                return;
            }
            long dishSum = price * item.get("qnt").getAsLong() / 100;
            JsonArray modifiers = new JsonArray();
            if (item.has("items")) {
                for (JsonElement modifier : item.getAsJsonArray("items")) {
                    long modifierPrice = price(modifier.getAsJsonObject(), "m");
                    if (modifierPrice < 0) {
                        error(exchange, "404", "Unknown modifier " + modifier.getAsJsonObject().get("id").getAsString());
                        return;
                    }
                    dishSum += modifierPrice * modifier.getAsJsonObject().get("qnt").getAsLong() / 100;
                    modifiers.add(modifier);
                }
            }
            sum += dishSum;
            JsonObject dish = new JsonObject();
            dish.add("modi", modifiers);
            dish.add("id", item.get("id"));
            dish.addProperty("guid", UUID.randomUUID().toString());
            dish.add("code", item.get("id"));
            dish.addProperty("name", name(item.get("id").getAsString()));
            dish.addProperty("price", String.valueOf(price * 10));
            dish.addProperty("amount", String.valueOf(dishSum));
            dish.addProperty("quantity", item.get("qnt").getAsString());
            dish.add("discounts", new JsonArray());
            dishes.add(dish);
        }
        JsonObject visit = new JsonObject();
        visit.addProperty("visit_id", ++lastId);
        visit.addProperty("visit_guid", UUID.randomUUID().toString());
        visit.add("table_name", data.get("table"));
        visit.addProperty("order_sum", sum);
        visit.addProperty("unpaid_sum", sum);
        visit.addProperty("prepay_sum", 0);
        visit.addProperty("promised_sum", 0);
        visit.addProperty("discount_sum", 0);
        visit.addProperty("seq_number", String.valueOf(orders.size() + 1));
        visit.add("dishes", dishes);
        visit.add("discounts", new JsonArray());
        visit.addProperty("travel_time", 0);
        JsonObject block = new JsonObject();
        block.addProperty("deliveryState", "New");
        block.add("startTime", request.get("delivery_time"));
        block.addProperty("minCookTime", "0");
        visit.add("DeliveryBlock", block);
        visit.add("rest_phone", data.get("phone"));
        visit.add("Payments", new JsonArray());
        JsonObject kept = request.deepCopy();
        kept.add("visit", visit);
        orders.add(kept);
        ok(exchange, visit);
    }

    /** The price in hundredths of an active dish ("d") or of a modifier ("m"), -1 if there is none. */
    private long price(JsonObject item, String type) {
        String id = item.get("id").getAsString();
        boolean known = false;
        if (item.get("type").getAsString().equals(type)) {
            for (JsonElement element : refs.getAsJsonArray(type.equals("d") ? "MenuItems" : "MODIFIERS")) {
                JsonObject ref = element.getAsJsonObject();
                if (ref.get("Ident").getAsString().equals(id) && (type.equals("m") || ref.get("Status").getAsString().equals("rsActive"))) known = true;
            }
        }
        if (!known) return -1;
        for (JsonElement element : refs.getAsJsonArray("PRICES")) {
            JsonObject price = element.getAsJsonObject();
            if (price.get("ObjectID").getAsString().equals(id) && price.get("Species").getAsString().equals("psDish")) return price.get("Value").getAsLong();
        }
        return type.equals("m") ? 0 : -1;
    }

    private String name(String id) {
        for (JsonElement element : refs.getAsJsonArray("MenuItems")) {
            if (element.getAsJsonObject().get("Ident").getAsString().equals(id)) return element.getAsJsonObject().get("Name").getAsString();
        }
        return "";
    }

    // Envelopes

    private static void answer(HttpExchange exchange, JsonObject value, String notFound) throws IOException {
        if (value == null) error(exchange, "404", notFound);
        else ok(exchange, value);
    }

    private static void ok(HttpExchange exchange, JsonObject value) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "Ok");
        answer.add("data", value);
        LocalServer.json(exchange, 200, answer);
    }

    private static void error(HttpExchange exchange, String code, String details) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("details", details);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "Error");
        answer.add("errors", errors);
        LocalServer.json(exchange, 200, answer);
    }
}
