/*
 * Supplies IVivaWalletApi to Kodein through the interface's createApi factory; like the LiqPay
 * binding, it resolves nothing from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.epayments.vivawallet.api.IVivaWalletApi

object VivaWalletApiBinding : (NoArgBindingKodein) -> IVivaWalletApi {

    override operator fun invoke(receiver: NoArgBindingKodein): IVivaWalletApi {
        return IVivaWalletApi.createApi()
    }
}
