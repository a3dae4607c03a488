/*
 * Type token for IDataBaseUseCase that SplashLoadingPresenterFactory uses to fetch the database
 * use case from Kodein.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.domain.interactor.IDataBaseUseCase

class SplashLoadingDataBaseUseCaseType : com.github.salomonbrys.kodein.TypeReference<IDataBaseUseCase>()
