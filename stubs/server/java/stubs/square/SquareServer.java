// Stands in for the Square Connect v2 API (https://connect.squareup.com, the SDK's PRODUCTION
// environment) that SquareDataRepository calls through the Square Java SDK: catalog list, customer
// search/create/update, order create and search. Locations, catalog and the first customers come
// from stubs/server/square.json; customers and orders are kept in memory. Amounts are in cents.
package stubs.square;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import stubs.LocalServer;

public final class SquareServer implements HttpHandler {

    public static final String HOST = "connect.squareup.com";

    private static SquareServer instance;

    private final JsonObject data;
    private final List<JsonObject> customers = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();

    public static synchronized SquareServer start() throws IOException {
        if (instance == null) {
            instance = new SquareServer(LocalServer.readJson(System.getProperty("stubs.server.dir") + "/square.json").getAsJsonObject());
            LocalServer.register(HOST, instance);
        }
        return instance;
    }

    private SquareServer(JsonObject data) {
        this.data = data;
        for (JsonElement customer : data.getAsJsonArray("customers")) customers.add(customer.getAsJsonObject().deepCopy());
    }

    /** The orders kept, as the API gave them back. */
    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        if (!("Bearer " + data.get("accessToken").getAsString()).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            error(exchange, 401, "AUTHENTICATION_ERROR", "UNAUTHORIZED", "This request could not be authorized.");
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        JsonObject body = method.equals("GET") ? null : LocalServer.body(exchange).getAsJsonObject();
        // All matching objects come back in one answer with no cursor, whereas Square pages long
        // catalog lists.
        if (method.equals("GET") && path.equals("/v2/catalog/list")) {
            listCatalog(exchange, LocalServer.query(exchange).get("types"));
        } else if (method.equals("POST") && path.equals("/v2/customers/search")) {
            searchCustomers(exchange, body);
        } else if (method.equals("POST") && path.equals("/v2/customers")) {
            // The request's idempotency_key is ignored, so a retried create adds a second
            // customer; Square would give back the first one instead.
            JsonObject customer = new JsonObject();
            customer.addProperty("id", "CUST-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase());
            customer.addProperty("created_at", Instant.now().toString());
            if (!body.has("given_name") && !body.has("family_name") && !body.has("email_address") && !body.has("phone_number")) {
                error(exchange, 400, "INVALID_REQUEST_ERROR", "BAD_REQUEST", "At least one of given_name, family_name, email_address or phone_number is required.");
            } else if (updateCustomer(exchange, customer, body)) {
                customers.add(customer);
                LocalServer.json(exchange, 200, wrap("customer", customer));
            }
        } else if (method.equals("PUT") && path.startsWith("/v2/customers/")) {
            JsonObject customer = find(customers, path.substring("/v2/customers/".length()));
            if (customer == null) error(exchange, 404, "INVALID_REQUEST_ERROR", "NOT_FOUND", "Customer not found.");
            else if (updateCustomer(exchange, customer, body)) LocalServer.json(exchange, 200, wrap("customer", customer));
        } else if (method.equals("POST") && path.equals("/v2/orders")) {
            // The idempotency_key next to the order is ignored here too, so a retried request
            // opens a second order.
            createOrder(exchange, body.getAsJsonObject("order"));
        } else if (method.equals("POST") && path.equals("/v2/orders/search")) {
            searchOrders(exchange, body);
        } else {
            error(exchange, 404, "INVALID_REQUEST_ERROR", "NOT_FOUND", "Unknown endpoint " + method + " " + path);
        }
    }

    // Catalog

    private void listCatalog(HttpExchange exchange, String types) throws IOException {
        List<String> wanted = types == null ? null : Arrays.asList(types.toUpperCase().split(","));
        JsonArray objects = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("catalog")) {
            JsonObject object = element.getAsJsonObject();
            if (object.get("is_deleted").getAsBoolean()) continue;
            if (wanted == null || wanted.contains(object.get("type").getAsString())) objects.add(object);
        }
        LocalServer.json(exchange, 200, wrap("objects", objects));
    }

    private JsonObject catalogObject(String id, String type) {
        for (JsonElement element : data.getAsJsonArray("catalog")) {
            JsonObject object = element.getAsJsonObject();
            if (object.get("type").getAsString().equals("ITEM") && type.equals("ITEM_VARIATION")) {
                JsonObject variation = find(object.getAsJsonObject("item_data").getAsJsonArray("variations"), id);
                if (variation != null && !object.get("is_deleted").getAsBoolean()) return variation;
            } else if (object.get("type").getAsString().equals(type) && object.get("id").getAsString().equals(id) && !object.get("is_deleted").getAsBoolean()) {
                return object;
            }
        }
        return null;
    }

    // Customers

    private void searchCustomers(HttpExchange exchange, JsonObject body) throws IOException {
        JsonObject filter = body.has("query") ? body.getAsJsonObject("query").getAsJsonObject("filter") : null;
        JsonArray found = new JsonArray();
        for (JsonObject customer : customers) {
            // Only the phone_number filter is applied here. Any other filter, sort or limit is
            // ignored and every customer is returned, whereas Square also filters by email,
            // reference id, dates and more, and pages its results.
            if (filter != null && filter.has("phone_number")) {
                JsonObject phone = filter.getAsJsonObject("phone_number");
                String value = customer.has("phone_number") ? customer.get("phone_number").getAsString() : "";
                if (phone.has("exact") && !phone.get("exact").getAsString().equals(value)) continue;
                if (phone.has("fuzzy") && !value.contains(phone.get("fuzzy").getAsString())) continue;
            }
            found.add(customer);
        }
        LocalServer.json(exchange, 200, found.size() == 0 ? new JsonObject() : wrap("customers", found));
    }

    /** Copies the given fields; a birthday (YYYY-MM-DD or MM-DD) is kept as RFC 3339 at midnight UTC. */
    private static boolean updateCustomer(HttpExchange exchange, JsonObject customer, JsonObject request) throws IOException {
        for (String key : new String[]{"given_name", "family_name", "email_address", "phone_number", "note", "reference_id"}) {
            // A field sent as JSON null keeps its old value in this stub, while Square clears a
            // field that is set to null.
            if (request.has(key) && !request.get(key).isJsonNull()) customer.add(key, request.get(key));
        }
        if (request.has("birthday") && !request.get("birthday").isJsonNull()) {
            String birthday = request.get("birthday").getAsString();
            if (birthday.matches("\\d{2}-\\d{2}")) birthday = "0000-" + birthday;
            if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}(T00:00:00-00:00)?")) {
                error(exchange, 400, "INVALID_REQUEST_ERROR", "INVALID_VALUE", "Invalid birthday " + birthday);
                return false;
            }
            customer.addProperty("birthday", birthday.substring(0, 10) + "T00:00:00-00:00");
        }
        customer.addProperty("updated_at", Instant.now().toString());
        return true;
    }

    // Orders

    private void createOrder(HttpExchange exchange, JsonObject request) throws IOException {
        String location = request.has("location_id") ? request.get("location_id").getAsString() : "";
        if (find(data.getAsJsonArray("locations"), location) == null) {
            error(exchange, 404, "INVALID_REQUEST_ERROR", "NOT_FOUND", "Location `" + location + "` not found.");
            return;
        }
        JsonObject order = request.deepCopy();
        order.addProperty("id", UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase());
        long total = 0;
        JsonArray items = request.has("line_items") ? request.getAsJsonArray("line_items") : new JsonArray();
        JsonArray lineItems = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            String id = item.has("catalog_object_id") ? item.get("catalog_object_id").getAsString() : "";
            JsonObject variation = catalogObject(id, "ITEM_VARIATION");
            if (variation == null) {
                error(exchange, 404, "INVALID_REQUEST_ERROR", "NOT_FOUND", "Item variation with catalog object ID `" + id + "` not found.");
                return;
            }
            JsonObject variationData = variation.getAsJsonObject("item_variation_data");
            long unit = variationData.getAsJsonObject("price_money").get("amount").getAsLong();
            item.addProperty("uid", UUID.randomUUID().toString());
            item.add("name", catalogObject(variationData.get("item_id").getAsString(), "ITEM").getAsJsonObject("item_data").get("name"));
            item.add("variation_name", variationData.get("name"));
            item.add("base_price_money", variationData.get("price_money"));
            if (item.has("modifiers")) {
                for (JsonElement m : item.getAsJsonArray("modifiers")) {
                    JsonObject modifier = m.getAsJsonObject();
                    JsonObject known = catalogObject(modifier.get("catalog_object_id").getAsString(), "MODIFIER");
                    if (known == null) {
                        error(exchange, 404, "INVALID_REQUEST_ERROR", "NOT_FOUND", "Modifier `" + modifier.get("catalog_object_id").getAsString() + "` not found.");
                        return;
                    }
                    JsonObject modifierData = known.getAsJsonObject("modifier_data");
                    modifier.addProperty("uid", UUID.randomUUID().toString());
                    modifier.add("name", modifierData.get("name"));
                    modifier.add("base_price_money", modifierData.get("price_money"));
                    unit += modifierData.getAsJsonObject("price_money").get("amount").getAsLong();
                }
            }
            long sum = Math.round(unit * Double.parseDouble(item.get("quantity").getAsString()));
            item.add("total_money", money(sum));
            total += sum;
            lineItems.add(item);
        }
        order.add("line_items", lineItems);
        order.addProperty("state", "OPEN");
        order.addProperty("version", 1);
        order.addProperty("created_at", Instant.now().toString());
        order.addProperty("updated_at", Instant.now().toString());
        // The total is only base prices plus modifiers, times quantity. Taxes, discounts and
        // service charges sent in the order are copied but never applied, and no tax or discount
        // totals are set, unlike Square.
        order.add("total_money", money(total));
        orders.add(order);
        LocalServer.json(exchange, 200, wrap("order", order));
    }

    private void searchOrders(HttpExchange exchange, JsonObject body) throws IOException {
        List<String> locations = new ArrayList<>();
        // Only location_ids and customer_filter are applied here. State, date and source filters,
        // sort, limit and cursor are ignored, while Square honours them.
        for (JsonElement id : body.getAsJsonArray("location_ids")) locations.add(id.getAsString());
        List<String> customerIds = new ArrayList<>();
        JsonObject filter = body.has("query") ? body.getAsJsonObject("query").getAsJsonObject("filter") : new JsonObject();
        if (filter.has("customer_filter")) {
            for (JsonElement id : filter.getAsJsonObject("customer_filter").getAsJsonArray("customer_ids")) customerIds.add(id.getAsString());
        }
        JsonArray found = new JsonArray();
        for (JsonObject order : orders) {
            if (!locations.contains(order.get("location_id").getAsString())) continue;
            if (!customerIds.isEmpty() && !(order.has("customer_id") && customerIds.contains(order.get("customer_id").getAsString()))) continue;
            found.add(order);
        }
        LocalServer.json(exchange, 200, wrap("orders", found));
    }

    // Helpers

    private JsonObject money(long amount) {
        JsonObject money = new JsonObject();
        money.addProperty("amount", amount);
        money.add("currency", data.get("currency"));
        return money;
    }

    private static JsonObject find(Iterable<? extends JsonElement> items, String id) {
        for (JsonElement item : items) if (item.getAsJsonObject().get("id").getAsString().equals(id)) return item.getAsJsonObject();
        return null;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static void error(HttpExchange exchange, int status, String category, String code, String detail) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("category", category);
        error.addProperty("code", code);
        error.addProperty("detail", detail);
        JsonArray errors = new JsonArray();
        errors.add(error);
        LocalServer.json(exchange, status, wrap("errors", errors));
    }
}
