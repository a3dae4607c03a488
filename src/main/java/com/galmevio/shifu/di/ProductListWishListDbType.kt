@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase

/**
 * Type token for the ProductListPresenter's WishListDataBase, resolved untagged.
 */
class ProductListWishListDbType : com.github.salomonbrys.kodein.TypeReference<WishListDataBase>()
