package com.galmevio.shifu.view.event_manager.callback

/**
 * Event raised when the total sum of the basket has changed.
 */
class EventTotalSumHasChanged
