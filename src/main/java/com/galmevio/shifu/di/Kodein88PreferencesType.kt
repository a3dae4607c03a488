/*
 * Kodein type token for IPreferencesManager, held in a named subclass so the generic argument
 * survives at runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.data.preference.IPreferencesManager

class Kodein88PreferencesType : com.github.salomonbrys.kodein.TypeReference<IPreferencesManager>()
