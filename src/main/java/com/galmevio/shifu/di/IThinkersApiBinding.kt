/*
 * Supplies an IThinkersAPI built by the interface's createApi factory, and resolves nothing from
 * the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI

internal object IThinkersApiBinding: (NoArgBindingKodein) -> IThinkersAPI {
    override fun invoke(receiver: NoArgBindingKodein): IThinkersAPI =
        IThinkersAPI.createApi()
}
