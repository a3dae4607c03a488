// Stands in for the Plazius loyalty API (https://api.plazius.ru:9900/api/0/) that IikoDataRepository
// reads bonuses from: auth/access_token, customers/get_customer_by_phone and
// customers/get_bonus_information over the customers of stubs/server/plazius.json.
package stubs.plazius;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubs.LocalServer;

/**
 * Handles every request under one lock. A token is issued only when user_id and user_secret match
 * the auth entry, and it is kept in memory for the life of the JVM. Every other path needs a known
 * token and the configured organization. It then takes the last customer whose phone digits or id
 * match and returns some of that customer's fields. Otherwise it answers with a JSON error
 * carrying the HTTP status.
 */
public final class PlaziusServer implements HttpHandler {

    public static final String HOST = "api.plazius.ru";
    public static final int PORT = 9900;

    private static PlaziusServer instance;

    private final JsonObject data;
    private final Set<String> tokens = new HashSet<>();

    /** Starts the stand-in once per JVM, with the data of stubs.server.dir/plazius.json. */
    public static synchronized PlaziusServer start() throws IOException {
        if (instance == null) {
            instance = new PlaziusServer(LocalServer.readJson(System.getProperty("stubs.server.dir") + "/plazius.json").getAsJsonObject());
            LocalServer.register(HOST, instance, PORT);
        }
        return instance;
    }

    private PlaziusServer(JsonObject data) {
        this.data = data;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/api/0/", "");
        Map<String, String> query = LocalServer.query(exchange);
        if (path.equals("auth/access_token")) {
            JsonObject auth = data.getAsJsonObject("auth");
            if (!auth.get("user_id").getAsString().equals(query.get("user_id")) || !auth.get("user_secret").getAsString().equals(query.get("user_secret"))) {
                error(exchange, 401, "Wrong user_id or user_secret");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            LocalServer.json(exchange, 200, token);
            return;
        }
        if (!tokens.contains(query.get("access_token"))) {
            error(exchange, 401, "Wrong access token");
            return;
        }
        if (!data.get("organization").getAsString().equals(query.get("organization"))) {
            error(exchange, 400, "Unknown organization " + query.get("organization"));
            return;
        }
        JsonObject customer = null;
        for (JsonElement element : data.getAsJsonArray("customers")) {
            JsonObject known = element.getAsJsonObject();
            boolean byPhone = path.equals("customers/get_customer_by_phone")
                    && digits(known.get("phone").getAsString()).equals(digits(query.get("phone")));
            boolean byId = path.equals("customers/get_bonus_information") && known.get("id").getAsString().equals(query.get("user_id"));
            if (byPhone || byId) customer = known;
        }
        if (customer == null) {
            error(exchange, path.startsWith("customers/") ? 400 : 404, "No such customer or method");
            return;
        }
        JsonObject result = new JsonObject();
        if (path.equals("customers/get_customer_by_phone")) {
            for (String key : new String[]{"id", "balance", "bonuses", "discountPercent"}) result.add(key, customer.get(key));
        } else {
            result.add("startBalance", customer.get("balance"));
            result.add("rankName", customer.get("rankName"));
            result.add("ratio", customer.get("ratio"));
        }
        LocalServer.json(exchange, 200, result);
    }

    private static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "");
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("httpStatusCode", code);
        error.addProperty("message", message);
        LocalServer.json(exchange, code, error);
    }
}
