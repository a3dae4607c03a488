/*
 * Type token for IDatabaseDelivery that SplashLoadingPresenterFactory uses to fetch the delivery
 * database from Kodein.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.IDatabaseDelivery

class SplashLoadingDeliveryDbType : com.github.salomonbrys.kodein.TypeReference<IDatabaseDelivery>()
