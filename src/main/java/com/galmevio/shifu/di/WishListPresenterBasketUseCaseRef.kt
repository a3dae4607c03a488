package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.domain.interactor.BasketUseCase

/**
 * Keeps BasketUseCase as a runtime type for the wish list presenter's lookup.
 */
class WishListPresenterBasketUseCaseRef : TypeReference<BasketUseCase>()
