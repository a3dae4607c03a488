/*
 * Supplies a DlvUcsApi from the createApi factory on its companion object, without reading
 * anything from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.rkeeper.delivery.DlvUcsApi

internal object DlvUcsApiBinding: (NoArgBindingKodein) -> DlvUcsApi {
    override fun invoke(receiver: NoArgBindingKodein): DlvUcsApi =
        DlvUcsApi.Companion.createApi()
}
