// Stands in for a FastOperator server (the code gives no host: the flavor's Constants.domainAPI
// names it; here https://fastoperator.example/v1/ or /v2/ for the two server versions) that
// FastOperatorRepository calls through IFastOperatorApi v1 (AddOrder, EditCustomer, GetCustomer,
// GetLoginExists, GetMenu, GetOrders, GetDepartment, GetStreets) and v2 (EditCustomer, GetCard,
// GetCustomer). Answers are XML inside the service's string wrapper, as FastOperatorConverter
// unwraps them; yes/no answers are a boolean element. Menus, cities, departments and the first
// customers come from stubs/server/fastoperator.json; customers and orders are kept in memory.
package stubs.fastoperator;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.StringReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.parsers.DocumentBuilderFactory;

import stubs.LocalServer;

public final class FastOperatorServer implements HttpHandler {

    public static final String HOST = "fastoperator.example";

    private static final String PROLOG = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";

    private static FastOperatorServer instance;

    private final JsonObject data;
    private final List<JsonObject> customers = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();

    /** Starts the stand-in once per JVM, with the data of stubs.server.dir/fastoperator.json. */
    public static synchronized FastOperatorServer start() throws IOException {
        if (instance == null) {
            instance = new FastOperatorServer(LocalServer.readJson(System.getProperty("stubs.server.dir") + "/fastoperator.json").getAsJsonObject());
            LocalServer.register(HOST, instance);
        }
        return instance;
    }

    private FastOperatorServer(JsonObject data) {
        this.data = data;
        for (JsonElement customer : data.getAsJsonArray("customers")) customers.add(customer.getAsJsonObject().deepCopy());
    }

    /** A .NET service answers a failed call with 500 and the exception's text. */
    private static final class Fault extends Exception {
        Fault(String message) {
            super(message);
        }
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, String> params = LocalServer.query(exchange);
        if (exchange.getRequestMethod().equals("POST")) params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        boolean v2 = path.length == 3 && path[1].equals("v2");
        if (path.length != 3 || !(v2 || path[1].equals("v1"))) {
            LocalServer.send(exchange, 404, "text/plain", "Unknown method " + exchange.getRequestURI().getPath());
            return;
        }
        try {
            switch (path[2]) {
                case "GetMenu":
                    string(exchange, menu(params.get("Brand")));
                    return;
                case "GetStreets":
                    string(exchange, streets(params.get("CityCode")));
                    return;
                case "GetDepartment":
                    string(exchange, department(parse(params.get("Address"))));
                    return;
                case "GetLoginExists":
                    bool(exchange, customer(params.get("Login")) != null);
                    return;
                case "GetCustomer": {
                    JsonObject customer = customer(params.get("Login"));
                    // Phone is matched against Login, so a phone finds only a customer whose Login
                    // is that phone.
                    if (customer == null) customer = customer(params.get("Phone"));
                    if (customer == null) throw new Fault("Customer " + params.get("Login") + " not found");
                    String xml = element("Customer", customer, "Code", "Login", "FIO", "DateOfBirth");
                    string(exchange, v2 ? "<xml>" + xml + "</xml>" : xml);
                    return;
                }
                case "EditCustomer": {
                    JsonObject customer = editCustomer(parse(params.get("XML")));
                    if (v2) string(exchange, element("xml", customer, "Code"));
                    else bool(exchange, true);
                    return;
                }
                case "GetCard":
                    // GetCard exists only in v2; on v1 it falls through to the 404 below.
                    if (!v2) break;
                    string(exchange, card(parse(params.get("Card")).getAttribute("Phone")));
                    return;
                case "AddOrder":
                    string(exchange, addOrder(parse(params.get("Order"))));
                    return;
                case "GetOrders":
                    string(exchange, orders(params.get("Login")));
                    return;
                default:
                    break;
            }
            LocalServer.send(exchange, 404, "text/plain", "Unknown method " + path[2]);
        } catch (Fault e) {
            LocalServer.send(exchange, 500, "text/plain", e.getMessage());
        }
    }

    private String menu(String brand) throws Fault {
        JsonArray categories = data.getAsJsonObject("menus").getAsJsonArray(brand == null ? "" : brand);
        if (categories == null) throw new Fault("Brand " + brand + " not found");
        StringBuilder xml = new StringBuilder("<Menu>");
        xml.append(element("Path", data.getAsJsonObject("path")));
        for (JsonElement category : categories) category(xml, category.getAsJsonObject());
        return xml.append("</Menu>").toString();
    }

    private static void category(StringBuilder xml, JsonObject category) {
        String open = element("Category", category);
        xml.append(open, 0, open.length() - 2).append("><Items>");
        for (JsonElement item : category.getAsJsonArray("Items")) xml.append(element("Item", item.getAsJsonObject()));
        xml.append("</Items>");
        if (category.has("Categories")) {
            for (JsonElement child : category.getAsJsonArray("Categories")) category(xml, child.getAsJsonObject());
        }
        xml.append("</Category>");
    }

    private String streets(String cityCode) {
        String city = null;
        for (JsonElement each : data.getAsJsonArray("cities")) {
            if (str(each.getAsJsonObject(), "Code").equals(cityCode)) city = str(each.getAsJsonObject(), "Name");
        }
        StringBuilder xml = new StringBuilder("<Streets>");
        for (JsonElement department : data.getAsJsonArray("departments")) {
            if (!str(department.getAsJsonObject(), "City").equals(city)) continue;
            for (JsonElement street : department.getAsJsonObject().getAsJsonArray("Streets")) {
                xml.append("<Street Name=\"").append(escape(street.getAsString())).append("\"/>");
            }
        }
        return xml.append("</Streets>").toString();
    }

    /** The department that delivers to the address (or the one it names), with its terms. */
    private String department(Element address) throws Fault {
        for (JsonElement each : data.getAsJsonArray("departments")) {
            JsonObject department = each.getAsJsonObject();
            // A named department is taken even if it serves no such street; the first match in
            // file order wins.
            boolean named = str(department, "Code").equals(address.getAttribute("Department"));
            boolean serves = false;
            for (JsonElement street : department.getAsJsonArray("Streets")) {
                serves |= street.getAsString().equalsIgnoreCase(address.getAttribute("Street"))
                        && str(department, "City").equalsIgnoreCase(address.getAttribute("CityName"));
            }
            if (named || serves) {
                return "<xml Department=\"" + escape(str(department, "Code")) + "\" DeliverySum=\"" + escape(str(department, "DeliverySum"))
                        + "\" DeliveryTime=\"" + escape(str(department, "DeliveryTime")) + "\" MinSum=\"" + escape(str(department, "MinSum")) + "\" Error=\"\"/>";
            }
        }
        throw new Fault("No department delivers to " + address.getAttribute("CityName") + ", " + address.getAttribute("Street"));
    }

    private JsonObject customer(String login) {
        for (JsonObject customer : customers) {
            if (str(customer, "Login").equals(login)) return customer;
        }
        return null;
    }

    private JsonObject editCustomer(Element xml) throws Fault {
        String login = xml.getAttribute("Login");
        if (login.isEmpty()) throw new Fault("Login is required");
        JsonObject customer = customer(login);
        if (customer == null) {
            customer = new JsonObject();
            // Codes count on from 5001: with three customers in the file, the first new one gets
            // 5004.
            customer.addProperty("Code", String.valueOf(5001 + customers.size()));
            customer.addProperty("Login", login);
            customer.addProperty("Balance", "0");
            customers.add(customer);
        }
        customer.addProperty("FIO", xml.getAttribute("FIO"));
        customer.addProperty("DateOfBirth", xml.getAttribute("DateOfBirth"));
        return customer;
    }

    private String card(String phone) {
        JsonObject customer = customer(phone);
        if (customer == null) return "<xml Error=\"Card " + escape(phone) + " not found\"/>";
        return "<xml Card=\"" + escape(str(customer, "Code")) + "\" Phone=\"" + escape(phone) + "\" Name=\"" + escape(str(customer, "FIO"))
                + "\" Balance=\"" + escape(str(customer, "Balance")) + "\"/>";
    }

    /** Takes the order if its department and products are known; its customer is made if new. */
    private String addOrder(Element order) throws Fault {
        boolean known = false;
        for (JsonElement department : data.getAsJsonArray("departments")) {
            known |= str(department.getAsJsonObject(), "Code").equals(order.getAttribute("Department"));
        }
        if (!known) throw new Fault("Department \"" + order.getAttribute("Department") + "\" not found");
        Element customerXml = child(order, "Customer");
        if (customerXml == null || customerXml.getAttribute("Login").isEmpty()) throw new Fault("Customer is required");
        Element products = child(order, "Products");
        if (products == null || child(products, "Product") == null) throw new Fault("Order has no products");
        JsonObject customer = customer(customerXml.getAttribute("Login"));
        if (customer == null) customer = editCustomer(customerXml);

        JsonObject saved = new JsonObject();
        saved.addProperty("ID", String.valueOf(70001 + orders.size()));
        saved.addProperty("Login", str(customer, "Login"));
        saved.addProperty("DateCreate", new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date()));
        saved.addProperty("StateCode", "1");
        saved.addProperty("State", "New");
        StringBuilder lines = new StringBuilder("<Products>");
        double total = 0;
        for (Element product : children(products, "Product")) {
            double qty = number(product.getAttribute("Qty"));
            JsonObject item = item(product.getAttribute("Code"));
            // The total comes from menu prices here; prices sent in the order are not read.
            total += number(str(item, "Price")) * qty;
            lines.append("<Product Code=\"").append(escape(str(item, "Code"))).append("\" Name=\"").append(escape(str(item, "Name")))
                    .append("\" Price=\"").append(escape(str(item, "Price"))).append("\" Qty=\"").append(escape(product.getAttribute("Qty"))).append("\">");
            StringBuilder modifiers = new StringBuilder();
            Element modificators = child(product, "Modificators");
            for (Element modificator : modificators == null ? new ArrayList<Element>() : children(modificators, "Product")) {
                JsonObject modifier = item(modificator.getAttribute("Code"));
                total += number(str(modifier, "Price")) * number(modificator.getAttribute("Qty"));
                modifiers.append("<Modificator Code=\"").append(escape(str(modifier, "Code"))).append("\" Name=\"").append(escape(str(modifier, "Name")))
                        .append("\" Price=\"").append(escape(str(modifier, "Price"))).append("\" Qty=\"").append(escape(modificator.getAttribute("Qty"))).append("\"/>");
            }
            if (modifiers.length() > 0) lines.append("<Modificators>").append(modifiers).append("</Modificators>");
            lines.append("</Product>");
        }
        saved.addProperty("TotalClearAmount", String.format(Locale.ROOT, "%.2f", total));
        saved.addProperty("Products", lines.append("</Products>").toString());
        orders.add(saved);
        // Code is the order's position in the list, and ID counts from 70001: the first order
        // gives Code="1" ID="70001".
        return "<Order Code=\"" + orders.size() + "\" ID=\"" + str(saved, "ID") + "\"/>";
    }

    /** The customer's orders, newest first. */
    private String orders(String login) {
        StringBuilder xml = new StringBuilder("<Orders>");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i);
            if (!str(order, "Login").equals(login)) continue;
            String open = element("Order", order, "ID", "DateCreate", "TotalClearAmount", "StateCode", "State");
            xml.append(open, 0, open.length() - 2).append(">").append(str(order, "Products")).append("</Order>");
        }
        return xml.append("</Orders>").toString();
    }

    /** The menu item with the code, from any brand's menu. */
    private JsonObject item(String code) throws Fault {
        List<JsonObject> categories = new ArrayList<>();
        for (Entry<String, JsonElement> menu : data.getAsJsonObject("menus").entrySet()) {
            for (JsonElement category : menu.getValue().getAsJsonArray()) categories.add(category.getAsJsonObject());
        }
        for (int i = 0; i < categories.size(); i++) {
            JsonObject category = categories.get(i);
            for (JsonElement item : category.getAsJsonArray("Items")) {
                if (str(item.getAsJsonObject(), "Code").equals(code)) return item.getAsJsonObject();
            }
            if (category.has("Categories")) {
                for (JsonElement child : category.getAsJsonArray("Categories")) categories.add(child.getAsJsonObject());
            }
        }
        throw new Fault("Product " + code + " not found");
    }

    // XML in and out

    private static Element parse(String xml) throws Fault {
        if (xml == null) throw new Fault("Parameter missing");
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            throw new Fault("Bad XML: " + e.getMessage());
        }
    }

    private static Element child(Element parent, String name) {
        List<Element> children = children(parent, name);
        return children.isEmpty() ? null : children.get(0);
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element && ((Element) nodes.item(i)).getTagName().equals(name)) result.add((Element) nodes.item(i));
        }
        return result;
    }

    /** An empty element with the object's text members (or the named ones) as attributes. */
    private static String element(String name, JsonObject object, String... only) {
        StringBuilder xml = new StringBuilder("<").append(name);
        for (Entry<String, JsonElement> member : object.entrySet()) {
            boolean wanted = only.length == 0;
            for (String each : only) wanted |= each.equals(member.getKey());
            if (wanted && member.getValue().isJsonPrimitive()) {
                xml.append(' ').append(member.getKey()).append("=\"").append(escape(member.getValue().getAsString())).append('"');
            }
        }
        return xml.append("/>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The answer as the service gives a string: escaped inside its string element. */
    private static void string(HttpExchange exchange, String xml) throws IOException {
        LocalServer.send(exchange, 200, "text/xml; charset=utf-8", PROLOG + "<string xmlns=\"www.fast-operator.ru\">"
                + xml.replace("<", "&lt;").replace(">", "&gt;") + "</string>");
    }

    private static void bool(HttpExchange exchange, boolean value) throws IOException {
        LocalServer.send(exchange, 200, "text/xml; charset=utf-8", PROLOG + "<boolean xmlns=\"www.fast-operator.ru\">" + value + "</boolean>");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> result = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return result;
    }

    private static double number(String text) throws Fault {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new Fault("Not a number: " + text);
        }
    }

    private static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
