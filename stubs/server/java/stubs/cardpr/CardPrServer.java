// Stands in for the CardPr CRM (https://core.codepr.ru/api/v2/crm/user_create_or_update) that
// BonusLevelPresenter calls through CardPrApi: a user is created on the first call for a phone
// and updated on later ones, keeping one card (number, track, links) per phone in memory.
package stubs.cardpr;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubs.LocalServer;

public final class CardPrServer implements HttpHandler {

    public static final String HOST = "core.codepr.ru";

    private static CardPrServer instance;

    /** The last request body received for each phone, with the card made for it. */
    private final Map<String, JsonObject> users = new HashMap<>();

    public static synchronized CardPrServer start() {
        if (instance == null) {
            instance = new CardPrServer();
            LocalServer.register(HOST, instance);
        }
        return instance;
    }

    public synchronized JsonObject user(String phone) {
        return users.get(phone);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")
                || !exchange.getRequestURI().getPath().equals("/api/v2/crm/user_create_or_update")) {
            LocalServer.json(exchange, 404, error("not found"));
            return;
        }
        JsonObject request = LocalServer.body(exchange).getAsJsonObject();
        if (!request.has("app_key") || request.get("app_key").getAsString().isEmpty()) {
            LocalServer.json(exchange, 401, error("app_key is required"));
            return;
        }
        if (!request.has("phone") || request.get("phone").getAsString().isEmpty()) {
            LocalServer.json(exchange, 400, error("phone is required"));
            return;
        }
        String phone = request.get("phone").getAsString();
        JsonObject old = users.get(phone);
        String hash = old == null ? UUID.randomUUID().toString().replace("-", "") : old.get("user_hash").getAsString();
        // Here card numbers are a 13-digit count of phones seen: the first phone gets
        // 0000000000001 and keeps it on later calls.
        String number = old == null ? String.format("%013d", users.size() + 1) : old.get("card_number").getAsString();
        request.addProperty("user_hash", hash);
        request.addProperty("card_number", number);
        users.put(phone, request);

        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("card", true);
        answer.addProperty("card_number", number);
        answer.addProperty("card_track", ";" + number + "?");
        answer.addProperty("card_url", "https://" + HOST + "/card/" + hash);
        answer.addProperty("card_gpay_url", "https://" + HOST + "/card/" + hash + "/gpay");
        answer.addProperty("form_url", request.has("link") ? request.get("link").getAsString() : "");
        answer.addProperty("user_hash", hash);
        LocalServer.json(exchange, 200, answer);
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("error", message);
        return answer;
    }
}
