/*
 * Captures IThinkersAPI as a type argument, which MapDeliveryPresenterFactory uses to fetch the
 * API dependency.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI

class MapDeliveryThinkersApiRef : TypeReference<IThinkersAPI>()
