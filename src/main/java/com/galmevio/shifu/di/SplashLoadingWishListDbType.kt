package com.galmevio.shifu.di

import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase

/**
 * Type token naming the concrete WishListDataBase, so only a binding of that class matches.
 */
class SplashLoadingWishListDbType : com.github.salomonbrys.kodein.TypeReference<WishListDataBase>()
