/*
 * Describes the JSON body returned after an order is created, for Gson to fill in. The outer class
 * holds the visit's identifiers and sums, and nests delivery details, discounts, payments and
 * dishes as separate types that Gson reads from their own parts of the same response.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order

import com.google.gson.annotations.SerializedName

data class CreateOrderResponse (
    @SerializedName("visit_id")
    val visitID: Long,
    @SerializedName("visit_guid")
    val visitGUID: String,
    @SerializedName("table_name")
    val tableName: String,
    @SerializedName("order_sum")
    val orderSum: Int,
    @SerializedName("unpaid_sum")
    val unpaidSum: Int,
    @SerializedName("prepay_sum")
    val prepaySum: Int,
    @SerializedName("promised_sum")
    val promisedSum: Int,
    @SerializedName("discount_sum")
    val discountSum: Int,
    @SerializedName("seq_number")
    val seqNumber: String,
    val dishes: List<Dish>,
    val discounts: List<Discount>,
    @SerializedName("travel_time")
    val travelTime: Int,
    @SerializedName("DeliveryBlock")
    val deliveryBlock: DeliveryBlock,
    @SerializedName("rest_phone")
    val restPhone: String,
    @SerializedName("Payments")
    val payments: List<Payment>
) {

    /**
     * With no annotations, these bind only to the keys deliveryState, startTime and minCookTime as
     * spelled.
     */
    data class DeliveryBlock(
        val deliveryState: String,
        val startTime: String,
        val minCookTime: String
    )

    data class Discount(

        val id: String,
        val name: String
    )

    data class Payment(
        val id: Int,
        val code: Int,
        val name: String,
        val guid: String,
        val amount: Int
    )

    /**
     * Because modi and discounts have element type Any, Gson fills them with generic maps, lists,
     * strings, booleans or doubles, so callers must cast each element themselves.
     */
    data class Dish(
        val modi: List<Any>,
        val id: String,
        val guid: String,
        val code: String,
        val name: String,
        val price: String,
        val amount: String,
        val quantity: String,
        val discounts: List<Any>
    )

}
