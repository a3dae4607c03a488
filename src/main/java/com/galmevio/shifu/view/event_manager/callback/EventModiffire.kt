/*
 * Event payload carrying a product's group modifiers, which can be reassigned.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductGroupModifiers

class EventModiffire(var productGroupModifiers: ProductGroupModifiers)
