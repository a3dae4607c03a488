/*
 * Provides PushNotificationsApi from the type's own createApi factory, and nothing is resolved
 * from Kodein's container here.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.firebaseAPI.notifications.PushNotificationsApi

object PushNotificationsApiBinding : (NoArgBindingKodein) -> PushNotificationsApi {
    override fun invoke(receiver: NoArgBindingKodein): PushNotificationsApi {
        return PushNotificationsApi.createApi()
    }
}
