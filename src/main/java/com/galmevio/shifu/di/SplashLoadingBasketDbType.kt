/*
 * Type token for the concrete BasketDataBase class that SplashLoadingPresenterFactory uses for its
 * lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase

class SplashLoadingBasketDbType : com.github.salomonbrys.kodein.TypeReference<BasketDataBase>()
