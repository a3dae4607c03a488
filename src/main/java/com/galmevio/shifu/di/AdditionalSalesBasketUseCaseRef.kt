/*
 * Subclass of TypeReference that fixes BasketUseCase as the runtime type key for the
 * additional-sales presenter's lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.domain.interactor.BasketUseCase

class AdditionalSalesBasketUseCaseRef: TypeReference<BasketUseCase>()
