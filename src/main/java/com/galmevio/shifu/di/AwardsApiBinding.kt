/*
 * Kodein provider that hands each call to IAwardsApi.createApi(), so how the API is built stays
 * inside that factory.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.IAwardsApi

object AwardsApiBinding : (NoArgBindingKodein) -> IAwardsApi {
    override fun invoke(receiver: NoArgBindingKodein): IAwardsApi {
        return IAwardsApi.createApi()
    }
}
