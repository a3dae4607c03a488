package com.galmevio.shifu.data.net.api.posterAPI.responses;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Poster's answer to an order or a reservation: the incoming order in "response", or what went
 * wrong in "error" (for an order a list of messages, for a reservation the message per language).
 */
public class ResponcePosterOrder {
    /**
     * Null when the reply has no response key.
     */
    @Expose
    @SerializedName("response")
    private Response response;
    /**
     * A JsonElement, so both an array and an object parse; test isJsonArray or isJsonObject before
     * reading it.
     */
    @Expose
    @SerializedName("error")
    private JsonElement error;

    public Response getResponse() {
        return response;
    }

    public JsonElement getError() {
        return error;
    }

    public static class Response {
        @Expose
        @SerializedName("incoming_order_id")
        private String incomingOrderId;
        /**
         * order_sum is kept as the raw string.
         */
        @Expose
        @SerializedName("order_sum")
        private String orderSum;

        public String getIncomingOrderId() {
            return incomingOrderId;
        }

        public String getOrderSum() {
            return orderSum;
        }
    }

    /**
     * A line of an incoming order.
     */
    public static class Product {
        /**
         * IncomingOrdersResponse uses this type for each order's lines.
         */
        @Expose
        @SerializedName("product_id")
        private String productId;
        @Expose
        @SerializedName("count")
        private String count;

        public String getProductId() {
            return productId;
        }

        public String getCount() {
            return count;
        }
    }
}
