@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.IDatabaseDelivery

/**
 * Type token for the ProductListPresenter's IDatabaseDelivery, resolved untagged.
 */
class ProductListDeliveryDbType : com.github.salomonbrys.kodein.TypeReference<IDatabaseDelivery>()
