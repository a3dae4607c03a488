package com.galmevio.shifu.presenter.impl

import io.reactivex.functions.Consumer

// Marks the loaded product with the given id as wished.
internal class WishMarker(val step: WishListMapper) : Consumer<String> {
    /**
     * Only the first product with this id is marked; an unknown id changes nothing.
     */
    override fun accept(s: String) {
        step.presenter.mProductList.firstOrNull { it.id == s }?.apply { isWishCheck = true }
    }
}
