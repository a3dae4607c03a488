package com.galmevio.shifu.di

import com.galmevio.shifu.data.preference.IPreferencesManager

/**
 * Type token so the container resolves IPreferencesManager for the registration presenter.
 */
class RegistrationFragmentPreferencesType : com.github.salomonbrys.kodein.TypeReference<IPreferencesManager>()
