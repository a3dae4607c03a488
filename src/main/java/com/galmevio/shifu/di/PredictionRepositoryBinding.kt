/*
 * Gives Kodein a new PredictionRepository on every call, with no constructor arguments and no
 * lookups in the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.repository.impl.PredictionRepository

object PredictionRepositoryBinding : (NoArgBindingKodein) -> PredictionRepository {
    override operator fun invoke(receiver: NoArgBindingKodein): PredictionRepository {
        return PredictionRepository()
    }
}
