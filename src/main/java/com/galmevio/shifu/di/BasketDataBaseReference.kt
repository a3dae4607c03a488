package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase

/**
 * Type token for resolving BasketDataBase, used by the basket use case provider.
 */
class BasketDataBaseReference : TypeReference<BasketDataBase>()
