/*
 * Captures BasketUseCase as a type argument, which OrderAcceptedPresenterFactory uses to fetch the
 * basket dependency.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.domain.interactor.BasketUseCase

class OrderAcceptedBasketUseCaseRef : TypeReference<BasketUseCase>()
