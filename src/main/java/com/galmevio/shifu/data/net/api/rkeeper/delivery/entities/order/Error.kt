package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order

/**
 * Exemple:
 * ```
 *     "error": {
 *         "code": "",
 *         "text": "",
 *         "details": ""
 *     }
 * ```
 */
data class Error(
    val code: String,
    val text: String,
    val details: String
)
