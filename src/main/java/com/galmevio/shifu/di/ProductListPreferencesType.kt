@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.data.preference.IPreferencesManager

/**
 * Type token for the ProductListPresenter's IPreferencesManager, resolved untagged.
 */
class ProductListPreferencesType : com.github.salomonbrys.kodein.TypeReference<IPreferencesManager>()
