/*
 * Constructs a new PostOrderToPanda each time the container invokes this binding, using no
 * injected dependencies.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.pandaAPI.impl.PostOrderToPanda

internal object PostOrderToPandaBinding: (NoArgBindingKodein) -> PostOrderToPanda {
    override fun invoke(receiver: NoArgBindingKodein): PostOrderToPanda =
        PostOrderToPanda()
}
