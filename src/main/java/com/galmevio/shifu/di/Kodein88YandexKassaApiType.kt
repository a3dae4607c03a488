/*
 * Kodein type token for IYandexKassaAPI, held in a named subclass so the generic argument survives
 * at runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.epayments.yandex.api.IYandexKassaAPI

class Kodein88YandexKassaApiType : com.github.salomonbrys.kodein.TypeReference<IYandexKassaAPI>()
