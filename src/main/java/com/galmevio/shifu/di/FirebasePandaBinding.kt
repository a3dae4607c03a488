/*
 * Constructs a new FirebasePanda on each invocation, and needs no dependencies from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.pandaAPI.impl.FirebasePanda

internal object FirebasePandaBinding: (NoArgBindingKodein) -> FirebasePanda {
    override fun invoke(receiver: NoArgBindingKodein): FirebasePanda =
        FirebasePanda()
}
