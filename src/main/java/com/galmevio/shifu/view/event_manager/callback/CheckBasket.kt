package com.galmevio.shifu.view.event_manager.callback

/**
 * Event asking the basket screen to check its contents again.
 */
class CheckBasket
