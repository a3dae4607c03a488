/*
 * Type token for IPreferencesManager that MyOrdersPresenterFactory uses to fetch the preferences
 * from Kodein.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.data.preference.IPreferencesManager

class MyOrdersPreferencesType : com.github.salomonbrys.kodein.TypeReference<IPreferencesManager>()
