/*
 * Reads the delivery history answer as nested lists: CustomerDeliveryHistory entries hold orders,
 * each order holds items, and each item holds its modifiers. Every field has a default, so a key
 * missing from the JSON leaves an empty string, 0.0 or an empty list rather than null.
 * Modifier.groupId is the one nullable field. All constructor parameters have defaults, so Kotlin
 * generates a no-argument constructor for each class, and that is what lets these defaults apply
 * when Gson reads the JSON.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.ResponceIikoHistoryOrdersUser

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model of a customer's delivery history (GET orders/deliveryHistoryByPhone).
 */
class IikoHistoryOrdersUser(

    @SerializedName("customersDeliveryHistory")
    @Expose
    val customersDeliveryHistory: List<CustomerDeliveryHistory> = emptyList()
) {

    /**
     * Holds only the orders list, so a history entry without "deliveryHistory" yields an empty
     * list.
     */
    class CustomerDeliveryHistory(
        @SerializedName("deliveryHistory")
        @Expose
        val deliveryHistory: List<DeliveryHistory> = emptyList()
    )

    /**
     * One order; date reads "yyyy-MM-dd HH:mm:ss".
     */
    class DeliveryHistory(
        @SerializedName("date")
        @Expose
        val date: String = "",

        @SerializedName("sum")
        @Expose
        val sum: Double = 0.0,

        @SerializedName("status")
        @Expose
        val status: String = "",

        @SerializedName("items")
        @Expose
        val items: List<Item> = emptyList()
    )

    /**
     * amount is a Double, so a fraction such as 0.5 survives parsing. sum is taken as iiko sends
     * it and is not recomputed from amount.
     */
    class Item(
        @SerializedName("id")
        @Expose
        val id: String = "",

        @SerializedName("name")
        @Expose
        val name: String = "",

        @SerializedName("amount")
        @Expose
        val amount: Double = 0.0,

        @SerializedName("sum")
        @Expose
        val sum: Double = 0.0,

        @SerializedName("modifiers")
        @Expose
        val modifiers: List<Modifier> = emptyList()
    )

    /**
     * groupId is null for a modifier outside any group.
     */
    class Modifier(
        @SerializedName("id")
        @Expose
        val id: String = "",

        @SerializedName("name")
        @Expose
        val name: String = "",

        @SerializedName("amount")
        @Expose
        val amount: Double = 0.0,

        @SerializedName("sum")
        @Expose
        val sum: Double = 0.0,

        @SerializedName("groupId")
        @Expose
        val groupId: String? = null
    )
}
