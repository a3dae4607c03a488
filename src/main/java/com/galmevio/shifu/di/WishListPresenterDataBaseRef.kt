/*
 * Captures WishListDataBase as a type argument, which WishListPresenterFactory uses to fetch the
 * wish-list database.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase

class WishListPresenterDataBaseRef : TypeReference<WishListDataBase>()
