/*
 * Carries the result of an order check as plain mutable beans: a result state, a problem text, and
 * two nested objects for the matched delivery restriction and the delivery-service product.
 * Nothing is validated or computed, and each accessor reads or writes one field, so unset numbers
 * stay 0 and unset references stay null.
 */
package com.galmevio.shifu.data.net.api.iikoAPI.entities;

public class ResponseCheckOrderToIiko {

    private DeliveryRestriction deliveryRestriction;
    private String problem;
    /**
     * An int with default 0, so a missing value cannot be told apart from an explicit 0.
     */
    private int resultState;
    private DeliveryServiceProductInfo deliveryServiceProductInfo;


    public DeliveryRestriction getDeliveryRestriction() {
        return deliveryRestriction;
    }

    public void setDeliveryRestriction(DeliveryRestriction deliveryRestriction) {
        this.deliveryRestriction = deliveryRestriction;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public int getResultState() {
        return resultState;
    }

    public void setResultState(int resultState) {
        this.resultState = resultState;
    }

    public DeliveryServiceProductInfo getDeliveryServiceProductInfo() {
        return deliveryServiceProductInfo;
    }

    public void setDeliveryServiceProductInfo(DeliveryServiceProductInfo deliveryServiceProductInfo) {
        this.deliveryServiceProductInfo = deliveryServiceProductInfo;
    }


    /**
     * Describes one delivery restriction as plain fields stored as given, with no check that from
     * precedes to or that minSum is non-negative.
     */
    public static class DeliveryRestriction {

        private long minSum;
        private String deliveryTerminalId;
        private String organizationId;
        private String zone;
        /**
         * Stored as a raw long with no decoding here; any meaning of its bits lies with the code
         * that reads it.
         */
        private long weekMap;
        private long from;
        private long to;
        private long priority;
        private long deliveryDurationInMinutes;

        public long getMinSum() {
            return minSum;
        }

        public void setMinSum(long minSum) {
            this.minSum = minSum;
        }

        /**
         * Accessors for this field and for organizationId end in ID while the fields end in Id;
         * each pair still reads and writes the one field.
         */
        public String getDeliveryTerminalID() {
            return deliveryTerminalId;
        }

        public void setDeliveryTerminalID(String terminalId) {
            this.deliveryTerminalId = terminalId;
        }

        public String getOrganizationID() {
            return organizationId;
        }

        public void setOrganizationID(String organizationId) {
            this.organizationId = organizationId;
        }

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

        public long getWeekMap() {
            return weekMap;
        }

        public void setWeekMap(long weekMap) {
            this.weekMap = weekMap;
        }

        public long getFrom() {
            return from;
        }

        public void setFrom(long from) {
            this.from = from;
        }

        public long getTo() {
            return to;
        }

        public void setTo(long to) {
            this.to = to;
        }

        public long getPriority() {
            return priority;
        }

        public void setPriority(long priority) {
            this.priority = priority;
        }

        public long getDeliveryDurationInMinutes() {
            return deliveryDurationInMinutes;
        }

        public void setDeliveryDurationInMinutes(long deliveryDurationInMinutes) {
            this.deliveryDurationInMinutes = deliveryDurationInMinutes;
        }
    }

    /**
     * Holds a product id, name and sum as plain fields; productSum is a double, so sums are held
     * as binary floating-point values.
     */
    public static class DeliveryServiceProductInfo {

        private String productId;
        private String productName;
        private double productSum;

        public String getProductId() {
            return productId;
        }

        /**
         * The setter ends in ID but writes the same productId field that getProductId returns.
         */
        public void setProductID(String productId) {
            this.productId = productId;
        }

        public double getProductSum() {
            return productSum;
        }

        public void setProductSum(double productSum) {
            this.productSum = productSum;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

    }
}
