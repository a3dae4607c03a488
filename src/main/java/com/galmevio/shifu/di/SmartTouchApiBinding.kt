/*
 * Provides SmartTouchApi by handing each call to SmartTouchApi.createApi() whenever Kodein invokes
 * this binding, and the receiver is unused.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.smarttouch.SmartTouchApi

object SmartTouchApiBinding: (NoArgBindingKodein) -> SmartTouchApi {
    override fun invoke(receiver: NoArgBindingKodein): SmartTouchApi {
        return SmartTouchApi.createApi()
    }
}
