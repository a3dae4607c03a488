/*
 * Exposes the last-notification DAO to Kodein by resolving the bound AppDatabase and reading its
 * lastNotificationsDao property.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.room.dao.LastNotificationIdDao

object LastNotificationIdDaoBinding : (NoArgBindingKodein) -> LastNotificationIdDao {

    override operator fun invoke(receiver: NoArgBindingKodein): LastNotificationIdDao {
        val database = receiver.kodein.Instance(AppDatabaseReference(), null)
        // The DAO comes from whichever database instance Kodein returned.
        return database.lastNotificationsDao
    }
}
