package com.galmevio.shifu.view.event_manager.callback

/**
 * Event raised after a product is added to the basket.
 */
class EventProductAdded
