/*
 * Wraps a product, exposed only through getProduct.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.domain.model.shifu.Product

class EventAddProductDB(private val product: Product){
    fun getProduct() =  product
}
