/*
 * Supplies IPromotionsApi through its createApi factory; invoke omits the operator keyword because
 * the overridden function type already carries it.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.firebaseAPI.promotions.IPromotionsApi

object PromotionsApiBinding : (NoArgBindingKodein) -> IPromotionsApi {
    override fun invoke(receiver: NoArgBindingKodein): IPromotionsApi {
        return IPromotionsApi.createApi()
    }
}
