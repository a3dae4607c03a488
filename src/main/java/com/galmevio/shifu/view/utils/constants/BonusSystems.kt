/*
 * Lists the bonus or loyalty schemes an order can use, with NONE meaning no scheme.
 */
package com.galmevio.shifu.view.utils.constants

enum class BonusSystems {
    NONE, PLAZIUS, IIKO_CARD, POSTER_BONUSES, POSTER_DISCOUNT
}
