// Stands in for a restaurant's r_keeper 7 XML interface (POST xmlinterface.xml under
// Constants.domainAPI, Basic auth) that RKeeperApi calls: GetRefData answers the references of
// stubs/server/rkeeper.json ("xml"); CreateOrder opens an order on a table, kept in memory;
// SaveOrder adds dishes only under a licence token that the UCS licence server issued, and that
// server issues none (UcsLicenceServer), so every SaveOrder is refused.
package stubs.rkeeper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import stubs.LocalServer;

public final class RKeeperServer implements HttpHandler {

    public static final String HOST = "rkeeper.example";
    public static final String URL = "https://" + HOST + "/rk7api/v0/";

    private static RKeeperServer instance;

    private final JsonObject data;
    /** Orders by guid: the attributes the server gives them, the guests, the table and the dishes saved. */
    private final Map<String, Element> orders = new LinkedHashMap<>();
    private final Document store;
    private int lastOrderIdent;

    /** Starts the stand-in once per JVM class loader, with stubs.server.dir/rkeeper.json. */
    public static synchronized RKeeperServer start() throws IOException {
        if (instance == null) {
            instance = new RKeeperServer(LocalServer.readJson(System.getProperty("stubs.server.dir") + "/rkeeper.json").getAsJsonObject());
            LocalServer.register(HOST, instance);
        }
        return instance;
    }

    private RKeeperServer(JsonObject data) {
        this.data = data.getAsJsonObject("xml");
        try {
            store = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The orders kept, as their Order elements (attributes, Guests, Table, Session/Dish). */
    public synchronized List<Element> orders() {
        return new ArrayList<>(orders.values());
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"RK7\"");
            LocalServer.send(exchange, 401, "text/plain", "Unauthorized");
            return;
        }
        if (!exchange.getRequestMethod().equals("POST") || !exchange.getRequestURI().getPath().endsWith("/xmlinterface.xml")) {
            LocalServer.send(exchange, 404, "text/plain", "Not found");
            return;
        }
        Element cmd;
        try {
            Document query = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody());
            cmd = child(query.getDocumentElement(), "RK7CMD");
        } catch (Exception e) {
            reply(exchange, result("", "Query Parse Error", String.valueOf(e.getMessage())));
            return;
        }
        String name = cmd == null ? "" : cmd.getAttribute("CMD");
        switch (name) {
            case "GetRefData":
                reply(exchange, refData(cmd.getAttribute("RefName")));
                return;
            case "CreateOrder":
                reply(exchange, createOrder(child(cmd, "Order")));
                return;
            case "SaveOrder":
                reply(exchange, saveOrder(cmd));
                return;
            default:
                reply(exchange, result(name, "Query Executing Error", "Unknown command " + name));
        }
    }

    private boolean authorized(String header) {
        if (header == null || !header.startsWith("Basic ")) return false;
        String credentials = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8);
        return credentials.equals(data.get("login").getAsString() + ":" + data.get("password").getAsString());
    }

    private Element refData(String refName) {
        JsonElement items = data.getAsJsonObject("refs").get(refName);
        if (items == null) return result("GetRefData", "Query Executing Error", "Unknown reference " + refName);
        Element result = result("GetRefData", "Ok", "");
        Element reference = store.createElement("RK7Reference");
        reference.setAttribute("Name", refName.toUpperCase());
        Element list = store.createElement("Items");
        for (JsonElement item : items.getAsJsonArray()) {
            Element element = store.createElement("Item");
            for (Map.Entry<String, JsonElement> attribute : item.getAsJsonObject().entrySet()) {
                element.setAttribute(attribute.getKey(), attribute.getValue().getAsString());
            }
            list.appendChild(element);
        }
        reference.appendChild(list);
        result.appendChild(reference);
        return result;
    }

    private Element createOrder(Element request) {
        Element table = request == null ? null : child(request, "Table");
        if (table == null || !data.getAsJsonArray("tables").toString().contains("\"" + table.getAttribute("code") + "\"")) {
            return result("CreateOrder", "Query Executing Error", "Unknown table");
        }
        Element order = (Element) store.importNode(request, true);
        order.setAttribute("guid", "{" + UUID.randomUUID().toString().toUpperCase() + "}");
        order.setAttribute("orderIdent", String.valueOf(++lastOrderIdent));
        order.setAttribute("orderName", table.getAttribute("code") + "/" + lastOrderIdent);
        order.setAttribute("orderSum", "0");
        order.setAttribute("paid", "0");
        order.setAttribute("finished", "0");
        orders.put(order.getAttribute("guid"), order);
        Element result = result("CreateOrder", "Ok", "");
        Element answer = store.createElement("Order");
        for (String attribute : new String[]{"guid", "orderIdent", "orderName", "orderSum", "paid", "finished", "persistentComment"}) {
            answer.setAttribute(attribute, order.getAttribute(attribute));
        }
        result.appendChild(answer);
        return result;
    }

    /** Dishes are saved only under a token of the licence server, which issues none. */
    private Element saveOrder(Element cmd) {
        Element order = child(cmd, "Order");
        if (order == null || !orders.containsKey(order.getAttribute("guid"))) {
            return result("SaveOrder", "Query Executing Error", "Order not found");
        }
        Element licence = child(cmd, "LicenseInfo");
        String token = licence == null ? "" : licence.getAttribute("licenseToken");
        if (!UcsLicenceServer.issued(token)) {
            return result("SaveOrder", "Query Executing Error", "License token is not valid");
        }
        Element kept = orders.get(order.getAttribute("guid"));
        kept.appendChild(store.importNode(child(cmd, "Session"), true));
        Element result = result("SaveOrder", "Ok", "");
        result.appendChild(store.importNode(kept, false));
        return result;
    }

    private Element result(String cmd, String status, String errorText) {
        Element result = store.createElement("RK7QueryResult");
        result.setAttribute("CMD", cmd);
        result.setAttribute("Status", status);
        result.setAttribute("ErrorText", errorText);
        return result;
    }

    private static Element child(Element parent, String name) {
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element && node.getNodeName().equals(name)) return (Element) node;
        }
        return null;
    }

    private static void reply(HttpExchange exchange, Element result) throws IOException {
        StringWriter xml = new StringWriter();
        try {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(result), new StreamResult(xml));
        } catch (Exception e) {
            throw new IOException(e);
        }
        LocalServer.send(exchange, 200, "text/xml; charset=utf-8", xml.toString());
    }
}
