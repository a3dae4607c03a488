/*
 * Event payload carrying a single promo code string.
 */
package com.galmevio.shifu.view.event_manager.callback

class PromoCodeFromBranch(val promoCode: String)
