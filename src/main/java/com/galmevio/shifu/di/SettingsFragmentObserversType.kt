package com.galmevio.shifu.di

import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.APIIikoObservers

/**
 * Type token so the container can resolve APIIikoObservers with its generic type kept at runtime.
 */
class SettingsFragmentObserversType : com.github.salomonbrys.kodein.TypeReference<APIIikoObservers>()
