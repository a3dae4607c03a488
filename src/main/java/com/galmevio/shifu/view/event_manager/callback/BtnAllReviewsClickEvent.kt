/*
 * Event carrying the product whose reviews button was clicked.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.domain.model.shifu.Product

data class BtnAllReviewsClickEvent(val product: Product)
