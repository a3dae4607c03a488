/*
 * Pairs a numeric balance with the Wallet it belongs to.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser

data class WalletBalance(
    val balance: Double,
    val wallet: Wallet
)
