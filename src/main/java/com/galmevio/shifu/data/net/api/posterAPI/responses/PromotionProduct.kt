/*
 * Mutable record linking one promotion, its end date and discount value to product ids.
 */
package com.galmevio.shifu.data.net.api.posterAPI.responses

@Suppress("MemberVisibilityCanPrivate")
class PromotionProduct(
    var productId: List<String>,
    var promotionId: String,
    var dateEnd: String,
    var discountValue: String
)
