/*
 * Holds one row of the basket's modifier table: how many of a modifier, its modifier and group
 * ids, and the basket product the row belongs to. The table and column names sit in static strings
 * for building SQL.
 */
package com.galmevio.shifu.data.dbSQL.dbObject;

/**
 * Row model for the basket's modifiers table; the COL_ constants must match the columns created in
 * DBHelper.
 */
public class Modifier {
    public static String TABLE_NAME = "modifiers";

    /**
     * The id column has no field here, so an object filled from a row does not carry its row key.
     */
    public static String COL_ID = "id";
    public static String COL_AMOUNT = "amount";
    private int amount;
    public static String COL_MODIFIER_ID = "modifier_id";
    private String modifierId;
    public static String COL_GROUP_ID = "group_id";
    private String groupId;
    /**
     * productId is an int, unlike the string modifier and group ids; it ties the row to its basket
     * product.
     */
    public static String COL_PRODUCT_ID = "product_id";
    private int productId;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getModifierId() {
        return modifierId;
    }

    public void setModifierId(String modifierId) {
        this.modifierId = modifierId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
