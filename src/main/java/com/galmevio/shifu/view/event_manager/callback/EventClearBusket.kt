package com.galmevio.shifu.view.event_manager.callback

/**
 * Event raised by the Clear button of the basket.
 */
class EventClearBusket
