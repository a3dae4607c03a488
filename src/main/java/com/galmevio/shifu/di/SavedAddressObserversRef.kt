/*
 * Captures APIIikoObservers as a type argument, which SavedAddressPresenterFactory uses to fetch
 * the observers dependency.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.APIIikoObservers

class SavedAddressObserversRef : TypeReference<APIIikoObservers>()
