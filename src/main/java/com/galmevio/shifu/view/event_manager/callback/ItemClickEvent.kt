/*
 * Event payload for a product click; data class equality compares products.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.domain.model.shifu.Product

data class ItemClickEvent(val product: Product)
