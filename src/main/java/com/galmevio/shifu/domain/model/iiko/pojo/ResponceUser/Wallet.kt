/*
 * Immutable description of a wallet: its id, name, program type and type, all strings.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser

data class Wallet(
    val id: String,
    val name: String,
    val programType: String,
    val type: String
)
