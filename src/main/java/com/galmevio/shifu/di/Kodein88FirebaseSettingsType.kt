/*
 * Subclass of Kodein's TypeReference that keeps IFirebaseSettings as a generic type readable at
 * runtime for binding lookups.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseSettings

class Kodein88FirebaseSettingsType : com.github.salomonbrys.kodein.TypeReference<IFirebaseSettings>()
