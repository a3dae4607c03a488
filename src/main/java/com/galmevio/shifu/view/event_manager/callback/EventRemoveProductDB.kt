/*
 * Event payload holding one product, which cannot be reassigned after construction.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.domain.model.shifu.Product

class EventRemoveProductDB(val product: Product)
