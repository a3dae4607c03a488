/*
 * Event payload holding the product whose details should be shown.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.domain.model.shifu.Product

class EventShowProductDetails(val product: Product)
