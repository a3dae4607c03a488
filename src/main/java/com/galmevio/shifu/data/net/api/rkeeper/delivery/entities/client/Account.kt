/*
 * Immutable client account record; the creation date stays an unparsed string and the balance is a
 * Long.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client

data class Account(
    val accountNumber: String,
    val status: String,
    val accountTypeID: Long,
    val accountTypeName: String,
    val accountDebitEnabled: Boolean,
    val accountCreditEnabled: Boolean,
    val dateCreate: String,
    val balance: Long
)
