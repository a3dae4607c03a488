/*
 * Supplies a CardPrApi by delegating to the CardPrApi.createApi factory, without consulting the
 * receiver container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.cardpr.CardPrApi

internal object CardPrApiBinding: (NoArgBindingKodein) -> CardPrApi {
    override fun invoke(receiver: NoArgBindingKodein): CardPrApi =
        CardPrApi.createApi()
}
