/*
 * Supplies an IGoogleMapApi built by the interface's createApi factory, and leaves the receiver
 * container unused.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.googlemap.IGoogleMapApi

internal object IGoogleMapApiBinding: (NoArgBindingKodein) -> IGoogleMapApi {
    override fun invoke(receiver: NoArgBindingKodein): IGoogleMapApi =
        IGoogleMapApi.createApi()
}
