// Stands in for the internet hosts that the app names (stubs/server/hosts): one HTTPS server on
// 127.0.0.1 that hands each request to the stand-in registered for its Host header.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The key comes from the PKCS12 file named by the system property stubs.keystore (password
 * stubs.keystore.password), made at build time for every host of the hosts file.
 */
public final class LocalServer {

    private static final Gson GSON = new Gson();
    private static LocalServer instance;

    private final Map<String, HttpHandler> handlers = new ConcurrentHashMap<>();
    private final Map<Integer, HttpsServer> servers = new HashMap<>();
    private final SSLContext ssl;

    /** The server of this JVM, listening on port 443 from its first use. */
    public static synchronized LocalServer get() {
        if (instance == null) {
            instance = new LocalServer();
            instance.listen(443);
        }
        return instance;
    }

    private LocalServer() {
        try {
            char[] password = System.getProperty("stubs.keystore.password", "changeit").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore"))) {
                keys.load(in, password);
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            ssl = SSLContext.getInstance("TLS");
            ssl.init(factory.getKeyManagers(), null, null);
        } catch (Exception e) {
            throw new IllegalStateException("stubs.keystore: " + System.getProperty("stubs.keystore"), e);
        }
    }

    /** Also listens on another port (a host of the code named with its port). */
    public synchronized LocalServer listen(int port) {
        if (servers.containsKey(port)) return this;
        try {
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", this::route);
            server.start();
            servers.put(port, server);
            return this;
        } catch (IOException e) {
            throw new IllegalStateException("port " + port, e);
        }
    }

    /** Requests whose Host header names host (any port) go to handler. */
    public LocalServer register(String host, HttpHandler handler) {
        handlers.put(host.toLowerCase(Locale.ROOT), handler);
        return this;
    }

    private void route(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        HttpHandler handler = handlers.get(host);
        try {
            if (handler == null) send(exchange, 404, "text/plain", "no stand-in for " + host);
            else handler.handle(exchange);
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    // Helpers for the stand-ins

    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> result = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return result;
    }

    public static JsonElement body(HttpExchange exchange) {
        return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
    }

    public static JsonElement readJson(String path) throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    /** Answers with value as JSON (a String becomes a JSON string). */
    public static void json(HttpExchange exchange, int code, Object value) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", GSON.toJson(value));
    }

    public static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
