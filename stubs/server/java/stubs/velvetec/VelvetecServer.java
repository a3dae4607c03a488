// Stands in for the Velvetec eCom gateway (https://ecom.velvetec.example/api/, the address the SDK's ApiFactory
// stand-in names) that the SDK calls with JSON-RPC {"method", "params": {"data"}, "id"} and reads {"result"}
// or {"error"} from: p39_1 prices a payment (bill amount and commission), p302 opens an order for a bill and
// answers its id, p50_3 pays an order by card and answers its ShopBill. Orders are kept in memory; a payment
// is REJECTED unless a test has called setPaid(true), which makes it PAYED.
package stubs.velvetec;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.LocalServer;

public final class VelvetecServer implements HttpHandler {

    private static VelvetecServer instance;

    /** The p302 request of each order, by order id. */
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private volatile boolean paid;

    public static synchronized VelvetecServer start() {
        if (instance == null) {
            instance = new VelvetecServer();
            LocalServer.register("ecom.velvetec.example", instance);
        }
        return instance;
    }

    /** Whether the payments that follow go through. */
    public static void setPaid(boolean paid) {
        start().paid = paid;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject rpc = LocalServer.body(exchange).getAsJsonObject();
        JsonObject data = rpc.getAsJsonObject("params").getAsJsonObject("data");
        JsonObject answer = new JsonObject();
        answer.add("id", rpc.get("id"));
        switch (rpc.get("method").getAsString()) {
            case "p39_1": {
                JsonObject amount = new JsonObject();
                amount.addProperty("billAmount", Double.parseDouble(data.get("billAmount").getAsString()));
                amount.addProperty("commission", 0.0);
                answer.add("result", amount);
                break;
            }
            case "p302": {
                String id = UUID.randomUUID().toString();
                orders.put(id, data);
                answer.addProperty("result", id);
                break;
            }
            case "p50_3": {
                JsonObject order = orders.get(data.get("signature").getAsString());
                if (order == null) {
                    answer.add("error", error(404, "Unknown order"));
                    break;
                }
                String card = data.get("cardNumber").getAsString();
                JsonObject bill = new JsonObject();
                bill.addProperty("shopBillId", data.get("signature").getAsString());
                bill.addProperty("payeeName", order.get("payeeId").getAsString());
                bill.addProperty("status", paid ? "PAYED" : "REJECTED");
                if (!paid) bill.addProperty("errorCode", "05");
                bill.addProperty("billAmount", Double.parseDouble(order.get("billAmount").getAsString()));
                bill.addProperty("commission", 0.0);
                bill.addProperty("cardMask", card.substring(0, 6) + "******" + card.substring(card.length() - 4));
                bill.add("contractNumber", order.get("contractNumber"));
                bill.addProperty("payDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                answer.add("result", bill);
                break;
            }
            default:
                answer.add("error", error(-32601, "Method not found"));
        }
        LocalServer.json(exchange, 200, answer);
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }
}
