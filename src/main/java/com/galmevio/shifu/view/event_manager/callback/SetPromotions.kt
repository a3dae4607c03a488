/*
 * Event payload of discount products, exposed to Java as getmDiscountProductList.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.domain.model.shifu.Product

class SetPromotions(@get:JvmName("getmDiscountProductList") val mDiscountProductList: List<Product>)
