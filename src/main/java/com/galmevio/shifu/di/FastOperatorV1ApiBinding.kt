/*
 * Creates a v1 FastOperatorClient and binds only its api property as the IFastOperatorApi; this
 * binding does not store the client object itself.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.fastoperator.v1.FastOperatorClient
import com.galmevio.shifu.data.net.api.fastoperator.v1.IFastOperatorApi

internal object FastOperatorV1ApiBinding: (NoArgBindingKodein) -> IFastOperatorApi {
    override fun invoke(receiver: NoArgBindingKodein): IFastOperatorApi =
        FastOperatorClient().api
}
