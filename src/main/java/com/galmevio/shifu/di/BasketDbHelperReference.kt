/*
 * Captures DBHelper for Kodein lookups; the key comes from the type, not from this class name.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.dbSQL.impl.DBHelper

class BasketDbHelperReference : TypeReference<DBHelper>()
