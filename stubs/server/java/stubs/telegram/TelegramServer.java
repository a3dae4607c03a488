// Stands in for the Telegram Bot API (https://api.telegram.org/bot<token>/sendMessage) that
// APIInterfacePoster.sendOrderTelegram, ClientTelegram and TelegramLogger call: every message is
// kept in memory (token, chat_id, text, parse_mode) so that a run or a test can read it.
package stubs.telegram;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.LocalServer;

public final class TelegramServer implements HttpHandler {

    public static final String HOST = "api.telegram.org";
    private static final Pattern PATH = Pattern.compile("^/bot([^/]+)/(\\w+)$");

    private static TelegramServer instance;

    private final List<Map<String, String>> messages = new ArrayList<>();

    public static synchronized TelegramServer start() {
        if (instance == null) {
            instance = new TelegramServer();
            LocalServer.register(HOST, instance);
        }
        return instance;
    }

    /** The messages received so far, oldest first. */
    public synchronized List<Map<String, String>> messages() {
        return new ArrayList<>(messages);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
        // Any token is accepted and only sendMessage exists here, while the Bot API answers 401
        // for an unknown token and also serves other methods such as getMe.
        if (!m.matches() || !m.group(2).equals("sendMessage")) {
            fail(exchange, 404, "Not Found");
            return;
        }
        Map<String, String> query = LocalServer.query(exchange);
        String chat = query.get("chat_id");
        String text = query.get("text");
        if (chat == null || chat.isEmpty()) {
            fail(exchange, 400, "Bad Request: chat_id is empty");
            return;
        }
        // Text over 4096 characters is also kept here, whereas the Bot API rejects it.
        if (text == null || text.trim().isEmpty()) {
            fail(exchange, 400, "Bad Request: message text is empty");
            return;
        }
        query.put("token", m.group(1));
        messages.add(query);
        JsonObject message = new JsonObject();
        message.addProperty("message_id", messages.size());
        message.addProperty("date", System.currentTimeMillis() / 1000);
        JsonObject chatJson = new JsonObject();
        chatJson.addProperty("id", chat);
        message.add("chat", chatJson);
        message.addProperty("text", text);
        JsonObject answer = new JsonObject();
        answer.addProperty("ok", true);
        answer.add("result", message);
        LocalServer.json(exchange, 200, answer);
    }

    private static void fail(HttpExchange exchange, int code, String description) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("ok", false);
        answer.addProperty("error_code", code);
        answer.addProperty("description", description);
        LocalServer.json(exchange, code, answer);
    }
}
