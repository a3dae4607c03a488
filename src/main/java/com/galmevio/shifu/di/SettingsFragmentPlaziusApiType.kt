/*
 * Type token for IPlaziusAPI that SettingsFragmentPresenterFactory uses to fetch the Plazius API
 * from Kodein.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.data.net.api.apiPlazius.interfacePlazius.IPlaziusAPI

class SettingsFragmentPlaziusApiType : com.github.salomonbrys.kodein.TypeReference<IPlaziusAPI>()
