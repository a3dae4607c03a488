/*
 * Type token for IFirebaseSettings that SplashLoadingPresenterFactory uses to fetch the settings
 * from Kodein.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseSettings

class SplashLoadingSettingsType : com.github.salomonbrys.kodein.TypeReference<IFirebaseSettings>()
