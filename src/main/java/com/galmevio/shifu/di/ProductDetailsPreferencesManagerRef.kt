/*
 * Captures IPreferencesManager as a type argument, which ProductDetailsPresenterFactory uses to
 * fetch the preferences dependency.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.preference.IPreferencesManager

class ProductDetailsPreferencesManagerRef : TypeReference<IPreferencesManager >()
