// Stands in for the FCM legacy HTTP endpoint (https://fcm.googleapis.com/fcm/send) that
// SendPushTopic posts to with "Authorization: key=<server key>": messages to a topic are kept in
// memory (key, to, the whole body) so that a run or a test can read them.
package stubs.fcm;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubs.LocalServer;

public final class FcmServer implements HttpHandler {

    public static final String HOST = "fcm.googleapis.com";

    private static FcmServer instance;

    private final List<JsonObject> messages = new ArrayList<>();

    public static synchronized FcmServer start() {
        if (instance == null) {
            instance = new FcmServer();
            LocalServer.register(HOST, instance);
        }
        return instance;
    }

    /** The messages received so far, oldest first, each with the key it was sent with. */
    public synchronized List<JsonObject> messages() {
        return new ArrayList<>(messages);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/fcm/send") || !exchange.getRequestMethod().equals("POST")) {
            LocalServer.send(exchange, 404, "text/plain", "Not Found");
            return;
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // Any key other than an empty one or "key=null" is accepted in this stub, unlike FCM,
        // which answers 401 to a key that is not a valid server key.
        if (auth == null || !auth.startsWith("key=") || auth.length() == 4 || auth.equals("key=null")) {
            LocalServer.send(exchange, 401, "text/html", "<HTML><BODY>Unauthorized</BODY></HTML>");
            return;
        }
        JsonObject body = LocalServer.body(exchange).getAsJsonObject();
        String to = body.has("to") ? body.get("to").getAsString() : "";
        if (!to.startsWith("/topics/")) {
            LocalServer.send(exchange, 400, "text/plain", "only topic messages are served here");
            return;
        }
        body.addProperty("key", auth.substring(4));
        messages.add(body);
        JsonObject answer = new JsonObject();
        answer.addProperty("message_id", 6000000000000000000L + messages.size());
        LocalServer.json(exchange, 200, answer);
    }
}
