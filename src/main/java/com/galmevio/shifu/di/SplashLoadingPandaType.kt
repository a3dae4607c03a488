/*
 * Type token for IFirebasePanda that SplashLoadingPresenterFactory uses to fetch the Panda
 * dependency from Kodein.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IFirebasePanda

class SplashLoadingPandaType : com.github.salomonbrys.kodein.TypeReference<IFirebasePanda>()
