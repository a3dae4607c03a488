/*
 * Fixes INotificationRepository as the runtime type key for Kodein lookups, and the suppressions
 * let this public class subclass TypeReference.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.repository.INotificationRepository

class NotificationRepositoryRef : TypeReference<INotificationRepository>()
