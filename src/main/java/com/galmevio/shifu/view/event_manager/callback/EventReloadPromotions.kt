package com.galmevio.shifu.view.event_manager.callback

/**
 * Event asking the promotions screen to load its list again.
 */
class EventReloadPromotions
