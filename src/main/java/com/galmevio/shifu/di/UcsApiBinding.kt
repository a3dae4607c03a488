/*
 * Supplies a UcsApi from the createApi factory on its companion object, and ignores the receiver
 * container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.rkeeper.UcsApi

internal object UcsApiBinding: (NoArgBindingKodein) -> UcsApi {
    override fun invoke(receiver: NoArgBindingKodein): UcsApi =
        UcsApi.Companion.createApi()
}
