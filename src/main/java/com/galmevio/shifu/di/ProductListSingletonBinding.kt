/*
 * Returns the object that ProductListSingleton.getInstance gives, so Kodein serves that instance
 * instead of building its own.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.Singleton.ProductListSingleton

object ProductListSingletonBinding : (NoArgBindingKodein) -> ProductListSingleton {
    override operator fun invoke(receiver: NoArgBindingKodein): ProductListSingleton {
        return ProductListSingleton.getInstance()
    }
}
