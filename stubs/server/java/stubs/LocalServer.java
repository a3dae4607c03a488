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
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The key comes from the PKCS12 file named by the system property stubs.keystore (password
 * stubs.keystore.password), made at build time for every host of the hosts file. The servers and
 * the host table live in the system properties, so that every class loader of the JVM (Robolectric
 * makes its own) shares one server.
 */
public final class LocalServer {

    private static final Gson GSON = new Gson();
    private static final String HANDLERS = "stubs.LocalServer.handlers";
    private static final String SERVERS = "stubs.LocalServer.servers";

    private LocalServer() {
    }

    /** Hands requests whose Host header names host to handler; listens on 443 and the given ports. */
    @SuppressWarnings("unchecked")
    public static void register(String host, HttpHandler handler, int... ports) {
        Properties shared = System.getProperties();
        synchronized (shared) {
            shared.putIfAbsent(HANDLERS, new ConcurrentHashMap<String, HttpHandler>());
            shared.putIfAbsent(SERVERS, new HashMap<Integer, HttpsServer>());
            Map<String, HttpHandler> handlers = (Map<String, HttpHandler>) shared.get(HANDLERS);
            Map<Integer, HttpsServer> servers = (Map<Integer, HttpsServer>) shared.get(SERVERS);
            handlers.put(host.toLowerCase(Locale.ROOT), handler);
            listen(443, handlers, servers);
            for (int port : ports) listen(port, handlers, servers);
        }
    }

    private static void listen(int port, Map<String, HttpHandler> handlers, Map<Integer, HttpsServer> servers) {
        if (servers.containsKey(port)) return;
        try {
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            server.createContext("/", exchange -> route(exchange, handlers));
            server.start();
            servers.put(port, server);
        } catch (Exception e) {
            throw new IllegalStateException("port " + port + ", stubs.keystore " + System.getProperty("stubs.keystore"), e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("stubs.keystore.password", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        readNamedGroups(ssl);
        return ssl;
    }

    /**
     * The JDK's TLS reads the parameters of every named group once, at its first engine, from the
     * first provider that has them; Robolectric later puts Conscrypt first, which refuses some of
     * them, so that first engine is made here, without Conscrypt.
     */
    private static void readNamedGroups(SSLContext ssl) {
        Provider conscrypt = Security.getProvider("Conscrypt");
        int position = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
        if (conscrypt != null) Security.removeProvider(conscrypt.getName());
        try {
            ssl.createSSLEngine();
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, position);
        }
    }

    private static void route(HttpExchange exchange, Map<String, HttpHandler> handlers) throws IOException {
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
