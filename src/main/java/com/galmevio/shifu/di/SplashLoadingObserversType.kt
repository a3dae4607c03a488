/*
 * Type token for APIIikoObservers that SplashLoadingPresenterFactory uses to fetch the observers
 * from Kodein.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.APIIikoObservers

class SplashLoadingObserversType : com.github.salomonbrys.kodein.TypeReference<APIIikoObservers>()
