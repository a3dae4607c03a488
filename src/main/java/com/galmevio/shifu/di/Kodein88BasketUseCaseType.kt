/*
 * Kodein type token for BasketUseCase, held in a named subclass so the generic argument survives
 * at runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.domain.interactor.BasketUseCase

class Kodein88BasketUseCaseType : com.github.salomonbrys.kodein.TypeReference<BasketUseCase>()
