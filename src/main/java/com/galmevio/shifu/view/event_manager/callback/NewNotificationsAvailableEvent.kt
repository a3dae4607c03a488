/*
 * Event payload with a notification count; equality compares the count.
 */
package com.galmevio.shifu.view.event_manager.callback

data class NewNotificationsAvailableEvent(val count: Int)
