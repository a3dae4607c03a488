/*
 * Captures DBHelper for NotificationRepositoryBinding; since the type forms the key, it matches
 * the other DBHelper references.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.dbSQL.impl.DBHelper

class NotificationDbHelperReference : TypeReference<DBHelper>()
