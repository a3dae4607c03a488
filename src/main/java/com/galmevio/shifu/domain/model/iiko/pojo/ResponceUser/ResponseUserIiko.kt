package com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model of an iiko customer (GET customers/get_customer_by_phone); nullable fields mirror keys
 * the JSON may leave out.
 */
class ResponseUserIiko(

    @SerializedName("id")
    @Expose
    val id: String? = null,

    @SerializedName("name")
    @Expose
    val name: String? = null,

    @SerializedName("surname")
    @Expose
    val surname: String? = null,

    @SerializedName("phone")
    @Expose
    val phone: String? = null,

    @SerializedName("email")
    @Expose
    val email: String? = null,

    @SerializedName("birthday")
    @Expose
    val birthday: String? = null,

    @SerializedName("userData")
    @Expose
    val userData: String? = null,

    @SerializedName("cards")
    @Expose
    val cards: List<Card>? = null,

    @SerializedName("categories")
    @Expose
    val categories: List<CategoryIiko>? = null,

    @SerializedName("walletBalances")
    @Expose
    val walletBalances: List<WalletBalance>? = null
) {

    /**
     * A customer's card; iiko writes these keys capitalised.
     */
    class Card(
        @SerializedName("Number")
        @Expose
        val number: String? = null
    )
}
