/*
 * Provides IUniPayApi by handing each call to IUniPayApi.createApi() whenever Kodein invokes this
 * binding.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.epayments.unipay.api.IUniPayApi

object UniPayApiBinding: (NoArgBindingKodein) -> IUniPayApi {
    override fun invoke(receiver: NoArgBindingKodein): IUniPayApi {
        return IUniPayApi.createApi()
    }
}
