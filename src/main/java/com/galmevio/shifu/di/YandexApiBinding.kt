/*
 * Kodein provider that constructs a new YandexApi directly, unlike the API bindings that go
 * through createApi.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.epayments.yandex.api.YandexApi

object YandexApiBinding : (NoArgBindingKodein) -> YandexApi {
    override fun invoke(receiver: NoArgBindingKodein): YandexApi {
        return YandexApi()
    }
}
