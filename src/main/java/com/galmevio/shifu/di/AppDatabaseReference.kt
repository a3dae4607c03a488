/*
 * Captures AppDatabase as a runtime type so Kodein can look up the bound database, as
 * LastNotificationIdDaoBinding does.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.room.AppDatabase

class AppDatabaseReference : TypeReference<AppDatabase>()
