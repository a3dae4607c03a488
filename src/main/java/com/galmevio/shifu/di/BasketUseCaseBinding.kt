/*
 * Builds a BasketUseCase by resolving its repository and basket database from Kodein and passing
 * both in.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.domain.interactor.BasketUseCase

object BasketUseCaseBinding : (NoArgBindingKodein) -> BasketUseCase {

    /**
     * Arguments follow the constructor order, repository first and database second, and each
     * invoke builds a new use case.
     */
    override operator fun invoke(receiver: NoArgBindingKodein): BasketUseCase {
        val basketRepository = receiver.kodein.Instance(BasketRepositoryReference(), null)
        val basketDataBase = receiver.kodein.Instance(BasketDataBaseReference(), null)
        return BasketUseCase(basketRepository, basketDataBase)
    }
}
