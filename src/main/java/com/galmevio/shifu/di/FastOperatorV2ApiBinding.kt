/*
 * Creates a v2 FastOperatorClient and binds its api property; these names share simple names with
 * the v1 binding but come from a different package.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.fastoperator.v2.FastOperatorClient
import com.galmevio.shifu.data.net.api.fastoperator.v2.IFastOperatorApi

internal object FastOperatorV2ApiBinding: (NoArgBindingKodein) -> IFastOperatorApi {
    override fun invoke(receiver: NoArgBindingKodein): IFastOperatorApi =
        FastOperatorClient().api
}
