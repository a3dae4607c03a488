/*
 * Supplies the basket to Kodein by returning the object from Basket.getInstance rather than
 * constructing a new one.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.repository.Basket

object BasketBinding : (NoArgBindingKodein) -> Basket {
    override operator fun invoke(receiver: NoArgBindingKodein): Basket {
        return Basket.getInstance()
    }
}
