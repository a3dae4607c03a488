/*
 * Supplies ILiqPayApi to Kodein through the interface's own createApi factory, resolving nothing
 * from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.epayments.liqpay.api.ILiqPayApi

object LiqPayApiBinding : (NoArgBindingKodein) -> ILiqPayApi {

    override operator fun invoke(receiver: NoArgBindingKodein): ILiqPayApi {
        return ILiqPayApi.createApi()
    }
}
