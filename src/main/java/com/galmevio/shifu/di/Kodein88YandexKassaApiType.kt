package com.galmevio.shifu.di

import com.galmevio.shifu.epayments.yandex.api.IYandexKassaAPI

/**
 * Type token letting the container resolve IYandexKassaAPI with its generic type intact.
 */
class Kodein88YandexKassaApiType : com.github.salomonbrys.kodein.TypeReference<IYandexKassaAPI>()
