/*
 * Supplies IReviewApi to Kodein by calling the interface's createApi factory on each invoke.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.firebaseAPI.review.IReviewApi

object ReviewApiBinding : (NoArgBindingKodein) -> IReviewApi {
    override operator fun invoke(receiver: NoArgBindingKodein): IReviewApi {
        return IReviewApi.createApi()
    }
}
