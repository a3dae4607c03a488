/*
 * Subclassing TypeReference fixes BasketUseCase as a type argument that the container can read at
 * runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.domain.interactor.BasketUseCase

class BindingBasketUseCaseRef : TypeReference<BasketUseCase>()
