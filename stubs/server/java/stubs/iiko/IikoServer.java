// Stands in for the iiko delivery API (https://card.iiko.co.uk/api/0/) that IikoDataRepository,
// APIIikoObservers and OrdersBasketPresenter call. Organization, nomenclature, stop list, streets,
// payment types, guest categories, wallets, loyalty programs and the first customers come from
// stubs/server/iiko.json; tokens, customers and orders are kept in memory.
package stubs.iiko;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubs.LocalServer;

public final class IikoServer implements HttpHandler {

    public static final String HOST = "card.iiko.co.uk";

    private static IikoServer instance;

    private final JsonObject data;
    private final Set<String> tokens = new HashSet<>();
    private final List<JsonObject> customers = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();

    /** Starts the stand-in once per JVM, with the data of stubs.server.dir/iiko.json. */
    public static synchronized IikoServer start() throws IOException {
        if (instance == null) {
            instance = new IikoServer(LocalServer.readJson(System.getProperty("stubs.server.dir") + "/iiko.json").getAsJsonObject());
            LocalServer.register(HOST, instance);
        }
        return instance;
    }

    private IikoServer(JsonObject data) {
        this.data = data;
        for (JsonElement customer : data.getAsJsonArray("customers")) customers.add(customer.getAsJsonObject().deepCopy());
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/api/0/", "");
        Map<String, String> query = LocalServer.query(exchange);
        if (path.equals("auth/access_token")) {
            JsonObject auth = data.getAsJsonObject("auth");
            if (!str(auth, "user_id").equals(query.get("user_id")) || !str(auth, "user_secret").equals(query.get("user_secret"))) {
                error(exchange, 401, "Wrong user_id or user_secret");
                return;
            }
            String token = UUID.randomUUID().toString();
            // Tokens issued here stay valid for the whole run, unlike iiko, whose access tokens
            // expire after a while.
            tokens.add(token);
            LocalServer.json(exchange, 200, token);
            return;
        }
        if (!tokens.contains(query.get("access_token"))) {
            error(exchange, 401, "Wrong access token");
            return;
        }
        String organization = path.startsWith("nomenclature/") ? path.substring("nomenclature/".length()) : query.get("organization");
        if (organization != null && !organization.equals(organizationId())) {
            error(exchange, 400, "Unknown organization " + organization);
            return;
        }
        JsonElement body = exchange.getRequestMethod().equals("POST") ? LocalServer.body(exchange) : JsonNull.INSTANCE;
        switch (path.startsWith("nomenclature/") ? "nomenclature" : path) {
            case "nomenclature": {
                JsonObject nomenclature = new JsonObject();
                nomenclature.add("groups", data.get("groups"));
                nomenclature.add("products", data.get("products"));
                // The revision is fixed at 1 in this stub, while iiko answers the nomenclature's
                // current revision, which changes with each edit.
                nomenclature.addProperty("revision", 1);
                LocalServer.json(exchange, 200, nomenclature);
                return;
            }
            case "organization/programs":
                LocalServer.json(exchange, 200, data.get("programs"));
                return;
            case "deliverySettings/getDeliveryRestrictions":
                LocalServer.json(exchange, 200, data.get("deliveryRestrictions"));
                return;
            case "stopLists/getDeliveryStopList": {
                JsonObject stopList = new JsonObject();
                stopList.add("stopList", data.get("stopList"));
                LocalServer.json(exchange, 200, stopList);
                return;
            }
            case "streets/streets":
                streets(exchange, query.get("city"));
                return;
            case "customers/get_customer_by_phone": {
                JsonObject customer = customerByPhone(query.get("phone"));
                if (customer == null) error(exchange, 400, "There is no user with phone " + query.get("phone"));
                else LocalServer.json(exchange, 200, customer);
                return;
            }
            case "customers/create_or_update":
                LocalServer.json(exchange, 200, createOrUpdate(body.getAsJsonObject().getAsJsonObject("customer")));
                return;
            case "customers/refill_balance":
                refill(exchange, body.getAsJsonObject());
                return;
            case "orders/checkCreate": {
                String problem = problem(body.getAsJsonObject());
                JsonObject result = new JsonObject();
                result.addProperty("resultState", problem == null ? 0 : 1);
                result.addProperty("problem", problem);
                LocalServer.json(exchange, 200, result);
                return;
            }
            case "orders/calculate_checkin":
                LocalServer.json(exchange, 200, calculateCheckin(body.getAsJsonObject()));
                return;
            case "orders/add":
                add(exchange, body.getAsJsonObject());
                return;
            case "orders/deliveryHistoryByPhone":
                LocalServer.json(exchange, 200, history(query.get("phone")));
                return;
            default:
                error(exchange, 404, "Unknown method " + path);
        }
    }

    private String organizationId() {
        return str(data.getAsJsonObject("organization"), "id");
    }

    private void streets(HttpExchange exchange, String city) throws IOException {
        for (JsonElement element : data.getAsJsonArray("cities")) {
            JsonObject known = element.getAsJsonObject();
            if (str(known, "id").equals(city) || str(known, "name").equalsIgnoreCase(city)) {
                LocalServer.json(exchange, 200, known.get("streets"));
                return;
            }
        }
        error(exchange, 400, "Unknown city " + city);
    }

    // Customers

    private static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "");
    }

    private JsonObject customerByPhone(String phone) {
        for (JsonObject customer : customers) {
            if (!digits(phone).isEmpty() && digits(str(customer, "phone")).equals(digits(phone))) return customer;
        }
        return null;
    }

    private JsonObject customerById(String id) {
        for (JsonObject customer : customers) if (str(customer, "id").equals(id)) return customer;
        return null;
    }

    /** Creates the customer of that phone (default categories, empty wallets) or updates the given fields; answers its id. */
    private String createOrUpdate(JsonObject request) {
        JsonObject customer = customerByPhone(str(request, "phone"));
        if (customer == null) {
            customer = new JsonObject();
            customer.addProperty("id", UUID.randomUUID().toString());
            customer.add("cards", new JsonArray());
            JsonArray categories = new JsonArray();
            for (JsonElement category : data.getAsJsonArray("guestCategories")) {
                if (category.getAsJsonObject().get("isDefaultForNewGuests").getAsBoolean()) categories.add(category);
            }
            customer.add("categories", categories);
            JsonArray balances = new JsonArray();
            for (JsonElement wallet : data.getAsJsonArray("wallets")) {
                JsonObject balance = new JsonObject();
                balance.add("wallet", wallet);
                balance.addProperty("balance", 0.0);
                balances.add(balance);
            }
            customer.add("walletBalances", balances);
            customers.add(customer);
        }
        for (String key : new String[]{"name", "phone", "email", "birthday", "userData"}) {
            if (request.has(key)) customer.add(key, request.get(key));
        }
        if (request.has("surName")) customer.add("surname", request.get("surName"));
        if (request.has("magnetCardNumber")) {
            JsonObject card = new JsonObject();
            card.addProperty("Id", UUID.randomUUID().toString());
            card.add("Number", request.get("magnetCardNumber"));
            card.add("Track", request.get("magnetCardTrack"));
            JsonArray cards = new JsonArray();
            cards.add(card);
            customer.add("cards", cards);
        }
        return str(customer, "id");
    }

    private JsonObject walletBalance(JsonObject customer, String walletId) {
        for (JsonElement balance : customer.getAsJsonArray("walletBalances")) {
            JsonObject walletBalance = balance.getAsJsonObject();
            if (walletId == null || str(walletBalance.getAsJsonObject("wallet"), "id").equals(walletId)) return walletBalance;
        }
        return null;
    }

    private void refill(HttpExchange exchange, JsonObject request) throws IOException {
        JsonObject customer = customerById(str(request, "customerId"));
        JsonObject balance = customer == null ? null : walletBalance(customer, str(request, "walletId"));
        if (balance == null) {
            error(exchange, 400, "Unknown customer or wallet");
            return;
        }
        balance.addProperty("balance", balance.get("balance").getAsDouble() + Double.parseDouble(str(request, "sum")));
        LocalServer.json(exchange, 200, balance);
    }

    // Orders

    private JsonObject product(String id) {
        for (JsonElement product : data.getAsJsonArray("products")) {
            if (str(product.getAsJsonObject(), "id").equals(id)) return product.getAsJsonObject();
        }
        return null;
    }

    private JsonObject paymentType(String id) {
        for (JsonElement type : data.getAsJsonArray("paymentTypes")) {
            if (str(type.getAsJsonObject(), "id").equals(id)) return type.getAsJsonObject();
        }
        return null;
    }

    private boolean stopListed(String productId, String terminalId) {
        for (JsonElement element : data.getAsJsonArray("stopList")) {
            JsonObject stopList = element.getAsJsonObject();
            if (terminalId != null && !terminalId.equals(str(stopList, "deliveryTerminalId"))) continue;
            for (JsonElement item : stopList.getAsJsonArray("items")) {
                JsonObject stop = item.getAsJsonObject();
                if (str(stop, "productId").equals(productId) && stop.get("balance").getAsDouble() <= 0) return true;
            }
        }
        return false;
    }

    /** What stops iiko from taking the order, or null. */
    private String problem(JsonObject request) {
        if (!organizationId().equals(str(request, "organization"))) return "Unknown organization " + str(request, "organization");
        String terminal = request.has("deliveryTerminalId") ? str(request, "deliveryTerminalId") : null;
        if (terminal != null && !data.getAsJsonArray("deliveryTerminals").contains(new Gson().toJsonTree(terminal))) {
            return "Unknown delivery terminal " + terminal;
        }
        JsonObject order = request.getAsJsonObject("order");
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject product = product(str(item, "id"));
            if (product == null) return "Unknown product " + str(item, "id");
            if (stopListed(str(item, "id"), terminal)) return "Product " + str(product, "name") + " is in the stop list";
            if (item.has("modifiers")) {
                for (JsonElement modifier : item.getAsJsonArray("modifiers")) {
                    if (product(str(modifier.getAsJsonObject(), "id")) == null) return "Unknown modifier " + str(modifier.getAsJsonObject(), "id");
                }
            }
        }
        if (!order.get("isSelfService").getAsBoolean()) {
            JsonObject address = order.has("address") ? order.getAsJsonObject("address") : null;
            if (address == null || str(address, "street").isEmpty() || str(address, "home").isEmpty()) return "The delivery address has no street or house";
            if (!delivered(str(address, "city"), str(address, "street"))) return "The address is outside the delivery zones";
        }
        for (JsonElement payment : order.getAsJsonArray("paymentItems")) {
            String id = str(payment.getAsJsonObject().getAsJsonObject("paymentType"), "id");
            if (paymentType(id) == null) return "Unknown payment type " + id;
        }
        return null;
    }

    /** Whether the street is one of the city's streets in iiko.json (the delivery zones). */
    private boolean delivered(String city, String street) {
        for (JsonElement element : data.getAsJsonArray("cities")) {
            JsonObject known = element.getAsJsonObject();
            if (!str(known, "id").equals(city) && !str(known, "name").equalsIgnoreCase(city)) continue;
            for (JsonElement knownStreet : known.getAsJsonArray("streets")) {
                if (str(knownStreet.getAsJsonObject(), "name").equalsIgnoreCase(street)) return true;
            }
        }
        return false;
    }

    private static double itemSum(JsonObject item) {
        return item.has("sum") ? Double.parseDouble(str(item, "sum")) : 0.0;
    }

    private void add(HttpExchange exchange, JsonObject request) throws IOException {
        String problem = problem(request);
        JsonObject order = request.getAsJsonObject("order");
        JsonObject customer = customerByPhone(str(order, "phone"));
        if (problem == null && customer == null) {
            JsonObject guest = new JsonObject();
            guest.add("phone", order.get("phone"));
            if (request.has("customer")) guest.add("name", request.getAsJsonObject("customer").get("name"));
            customer = customerById(createOrUpdate(guest));
        }
        // Bonuses paid are taken from the customer's bonus wallet
        double bonuses = 0.0;
        for (JsonElement payment : order.getAsJsonArray("paymentItems")) {
            JsonObject type = paymentType(str(payment.getAsJsonObject().getAsJsonObject("paymentType"), "id"));
            if (type != null && str(type, "code").equals("IIKOCARD")) bonuses += Double.parseDouble(str(payment.getAsJsonObject(), "sum"));
        }
        JsonObject wallet = customer == null ? null : walletBalance(customer, null);
        if (problem == null && bonuses > 0 && (wallet == null || wallet.get("balance").getAsDouble() < bonuses)) problem = "Not enough bonuses";
        if (problem != null) {
            error(exchange, 400, problem);
            return;
        }
        if (bonuses > 0) wallet.addProperty("balance", wallet.get("balance").getAsDouble() - bonuses);

        JsonArray items = new JsonArray();
        double sum = 0.0;
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            double amount = Double.parseDouble(str(item, "amount"));
            JsonObject taken = new JsonObject();
            taken.add("id", item.get("id"));
            taken.add("name", product(str(item, "id")).get("name"));
            taken.addProperty("amount", amount);
            taken.addProperty("sum", itemSum(item));
            JsonArray modifiers = new JsonArray();
            if (item.has("modifiers")) {
                for (JsonElement m : item.getAsJsonArray("modifiers")) {
                    JsonObject modifier = m.getAsJsonObject();
                    JsonObject known = product(str(modifier, "id"));
                    JsonObject takenModifier = new JsonObject();
                    takenModifier.add("id", modifier.get("id"));
                    takenModifier.add("name", known.get("name"));
                    takenModifier.add("amount", modifier.get("amount"));
                    takenModifier.addProperty("sum", known.get("price").getAsDouble() * modifier.get("amount").getAsDouble());
                    if (modifier.has("groupId")) takenModifier.add("groupId", modifier.get("groupId"));
                    modifiers.add(takenModifier);
                }
            }
            taken.add("modifiers", modifiers);
            items.add(taken);
            sum += itemSum(item);
        }
        // the order's own discount percent comes off the items' sum
        if (order.has("discountPercent") && !order.get("discountPercent").isJsonNull()) sum -= sum * order.get("discountPercent").getAsDouble() / 100;
        JsonObject taken = new JsonObject();
        taken.addProperty("orderId", UUID.randomUUID().toString());
        taken.add("customerId", customer.get("id"));
        taken.addProperty("number", String.valueOf(orders.size() + 1));
        taken.add("date", order.get("date"));
        taken.addProperty("sum", sum);
        taken.addProperty("status", "NEW");
        taken.add("items", items);
        orders.add(taken);
        LocalServer.json(exchange, 200, taken);
    }

    private JsonObject history(String phone) {
        JsonArray histories = new JsonArray();
        JsonObject customer = customerByPhone(phone);
        if (customer != null) {
            JsonArray deliveryHistory = new JsonArray();
            for (int i = orders.size() - 1; i >= 0; i--) {
                if (orders.get(i).get("customerId").equals(customer.get("id"))) deliveryHistory.add(orders.get(i));
            }
            JsonObject history = new JsonObject();
            history.add("customerId", customer.get("id"));
            history.add("deliveryHistory", deliveryHistory);
            histories.add(history);
        }
        JsonObject result = new JsonObject();
        result.add("customersDeliveryHistory", histories);
        return result;
    }

    // Loyalty: a binding applies when each of its conditions holds (a guest category condition for
    // the customer's categories, any other condition when the order names it in
    // applicableManualConditions); its percent discount actions take that share off every item.

    private JsonObject calculateCheckin(JsonObject request) {
        JsonObject customer = customerByPhone(str(request.getAsJsonObject("order"), "phone"));
        Set<String> categories = new HashSet<>();
        if (customer != null) {
            for (JsonElement category : customer.getAsJsonArray("categories")) {
                if (category.getAsJsonObject().get("isActive").getAsBoolean()) categories.add(str(category.getAsJsonObject(), "id"));
            }
        }
        Set<String> manual = new HashSet<>();
        if (request.has("applicableManualConditions")) {
            for (JsonElement id : request.getAsJsonArray("applicableManualConditions")) manual.add(id.getAsString());
        }
        JsonArray programResults = new JsonArray();
        for (JsonElement p : data.getAsJsonArray("programs")) {
            JsonObject program = p.getAsJsonObject();
            if (!program.get("isActive").getAsBoolean()) continue;
            for (JsonElement c : program.getAsJsonArray("marketingCampaigns")) {
                JsonObject campaign = c.getAsJsonObject();
                if (!campaign.get("isActive").getAsBoolean()) continue;
                JsonArray discounts = new JsonArray();
                for (JsonElement b : campaign.getAsJsonArray("orderActionConditionBindings")) {
                    JsonObject binding = b.getAsJsonObject();
                    if (!holds(binding.getAsJsonArray("conditions"), categories, manual)) continue;
                    for (JsonElement a : binding.getAsJsonArray("actions")) {
                        JsonObject action = a.getAsJsonObject();
                        // Only percent discount actions are applied in this stub, unlike iiko's
                        // loyalty engine, which also runs its other action types, such as free
                        // products.
                        if (!str(action, "typeName").equals("LoyaltyProgramEngine.Actions.OrderPercentDiscountAction")) continue;
                        double percent = JsonParser.parseString(str(action, "settings")).getAsJsonObject().get("DiscountPercent").getAsDouble();
                        for (JsonElement i : request.getAsJsonObject("order").getAsJsonArray("items")) {
                            JsonObject item = i.getAsJsonObject();
                            JsonObject discount = new JsonObject();
                            discount.add("orderItemId", item.get("id"));
                            discount.add("code", item.get("code"));
                            discount.addProperty("discountSum", Math.round(itemSum(item) * percent) / 100.0);
                            discount.addProperty("amount", (int) Double.parseDouble(str(item, "amount")));
                            discount.add("comment", campaign.get("name"));
                            discounts.add(discount);
                        }
                    }
                    if (binding.get("stopFurtherExecution").getAsBoolean()) break;
                }
                if (discounts.size() == 0) continue;
                JsonObject result = new JsonObject();
                result.add("marketingCampaignId", campaign.get("id"));
                result.add("name", campaign.get("name"));
                result.add("discounts", discounts);
                result.add("freeProducts", new JsonArray());
                result.add("upsales", new JsonArray());
                programResults.add(result);
            }
        }
        JsonObject loyaltyResult = new JsonObject();
        loyaltyResult.add("programResults", programResults);
        JsonObject response = new JsonObject();
        response.add("loyatyResult", loyaltyResult);
        response.add("warningMessages", new JsonArray());
        return response;
    }

    private static boolean holds(JsonArray conditions, Set<String> categories, Set<String> manual) {
        for (JsonElement c : conditions) {
            JsonObject condition = c.getAsJsonObject();
            if (str(condition, "typeName").equals("LoyaltyProgramEngine.Conditions.GuestCategoryCondition")) {
                JsonArray ids = JsonParser.parseString(str(condition, "settings")).getAsJsonObject().getAsJsonArray("GuestCategoryIds");
                boolean any = false;
                for (JsonElement id : ids) any |= categories.contains(id.getAsString());
                if (!any) return false;
            } else if (!manual.contains(str(condition, "id"))) {
                return false;
            }
        }
        return true;
    }

    // Helpers

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("httpStatusCode", code);
        error.addProperty("message", message);
        LocalServer.json(exchange, code, error);
    }
}
