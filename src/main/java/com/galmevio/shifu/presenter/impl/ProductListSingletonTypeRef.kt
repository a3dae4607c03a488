/*
 * Subclasses Kodein's TypeReference so the ProductListSingleton type is kept as a runtime type
 * token.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.Singleton.ProductListSingleton

internal class ProductListSingletonTypeRef : TypeReference<ProductListSingleton>()
