package com.galmevio.shifu.view.event_manager.callback

/**
 * Event asking for the sign-in alert; isWish picks the wish list wording.
 */
class EventShowAlert(val isWish: Boolean)
