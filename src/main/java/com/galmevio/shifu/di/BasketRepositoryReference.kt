/*
 * Captures the interface IBasketRepository so Kodein resolves whichever implementation is bound to
 * it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.repository.IBasketRepository

class BasketRepositoryReference : TypeReference<IBasketRepository>()
