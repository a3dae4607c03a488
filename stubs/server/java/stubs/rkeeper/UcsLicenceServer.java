// Stands in for the UCS licence server (https://l.ucs.ru/ls5api/api/License/) that UcsApi asks for
// a licence id by anchor before an r_keeper order is saved. A licence server: it always refuses,
// so it issues no licence id, and RKeeperServer accepts no SaveOrder token.
package stubs.rkeeper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import stubs.LocalServer;

public final class UcsLicenceServer implements HttpHandler {

    public static final String HOST = "l.ucs.ru";

    private static UcsLicenceServer instance;

    public static synchronized UcsLicenceServer start() {
        if (instance == null) {
            instance = new UcsLicenceServer();
            LocalServer.register(HOST, instance);
        }
        return instance;
    }

    /** Whether token is a licence id this server gave out: it gives out none. */
    static boolean issued(String token) {
        return false;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.equals("/ls5api/api/License/GetLicenseIdByAnchor")) {
            LocalServer.json(exchange, 404, Collections.singletonMap("Message", "No HTTP resource was found that matches the request URI"));
            return;
        }
        Map<String, String> query = LocalServer.query(exchange);
        LocalServer.json(exchange, 403, Collections.singletonMap("Message", "No licence for anchor " + query.get("anchor")));
    }
}
