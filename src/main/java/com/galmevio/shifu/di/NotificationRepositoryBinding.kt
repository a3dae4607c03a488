/*
 * Creates a NotificationRepository over the DBHelper resolved from Kodein; each invoke builds a
 * new repository, while the helper is whatever the container returns.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.repository.impl.NotificationRepository

object NotificationRepositoryBinding : (NoArgBindingKodein) -> NotificationRepository {
    override operator fun invoke(receiver: NoArgBindingKodein): NotificationRepository {
        val dbHelper = receiver.kodein.Instance(NotificationDbHelperReference(), null)
        return NotificationRepository(dbHelper)
    }
}
