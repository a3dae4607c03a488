/*
 * Holds one discount: its id, percent, order type and affected category ids.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

class CategoryDiscount {
    var categoriesIds: List<String?> = emptyList()
    var discountId: String? = null
    var discountPercent: Double = 0.0
    var orderType: String? = null
}
