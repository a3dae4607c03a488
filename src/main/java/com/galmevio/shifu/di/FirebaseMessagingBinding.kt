/*
 * Binds FirebaseMessaging to the default instance returned by FirebaseMessaging.getInstance, and
 * ignores the receiver container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.google.firebase.messaging.FirebaseMessaging

internal object FirebaseMessagingBinding: (NoArgBindingKodein) -> FirebaseMessaging {
    override fun invoke(receiver: NoArgBindingKodein): FirebaseMessaging =
        FirebaseMessaging.getInstance()
}
