package com.galmevio.shifu.view.event_manager.callback

/**
 * Event that shows the delivery button when show is true and hides it otherwise.
 */
class EventFAB(val show: Boolean)
