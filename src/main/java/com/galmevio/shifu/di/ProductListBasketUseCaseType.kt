@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.domain.interactor.BasketUseCase

/**
 * Type token for the ProductListPresenter's BasketUseCase, resolved untagged.
 */
class ProductListBasketUseCaseType : com.github.salomonbrys.kodein.TypeReference<BasketUseCase>()
