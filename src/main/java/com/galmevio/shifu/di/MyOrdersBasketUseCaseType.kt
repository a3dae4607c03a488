/*
 * Type token for BasketUseCase that MyOrdersPresenterFactory uses to fetch the presenter's use
 * case from Kodein.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.domain.interactor.BasketUseCase

class MyOrdersBasketUseCaseType : com.github.salomonbrys.kodein.TypeReference<BasketUseCase>()
