/*
 * Provides the ICleverApi by handing each call to ICleverApi.createApi() whenever Kodein invokes
 * this binding.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.epayments.clever.api.ICleverApi

object CleverApiBinding: (NoArgBindingKodein) -> ICleverApi {
    override fun invoke(receiver: NoArgBindingKodein): ICleverApi {
        return ICleverApi.createApi()
    }
}
