package com.galmevio.shifu.view.event_manager.callback

/**
 * Event raised when an order is placed from the basket push.
 */
class EventBuyFromBasketPush
