/*
 * Builds a new APIIikoObservers with its no-argument constructor each time the container invokes
 * this binding function, and resolves nothing from the receiver.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.APIIikoObservers

internal object APIIikoObserversBinding: (NoArgBindingKodein) -> APIIikoObservers {
    override fun invoke(receiver: NoArgBindingKodein): APIIikoObservers =
        APIIikoObservers()
}
