/*
 * Fetches the Android notification manager from the Context that Kodein resolves, so a Context
 * must be bound when this runs.
 */
package com.galmevio.shifu.di

import android.app.NotificationManager
import android.content.Context

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object NotificationManagerBinding: (NoArgBindingKodein) -> NotificationManager {

    override operator fun invoke(receiver: NoArgBindingKodein): NotificationManager {
        val context = receiver.kodein.Instance(ContextReference(), null)
        // getSystemService returns Object, and this cast throws if the result is null or of
        // another type.
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
}
