/*
 * Captures BasketDataBase as a runtime type so BasketUseCaseBinding can look it up in Kodein.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase

class BasketDataBaseReference : TypeReference<BasketDataBase>()
