/*
 * Gives Kodein a new GoogleMapApiKeysProvider, the type nested in IGoogleMapApi, built with no
 * arguments and with no lookups in the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.googlemap.IGoogleMapApi

object GoogleMapApiKeysProviderBinding : (NoArgBindingKodein) -> IGoogleMapApi.GoogleMapApiKeysProvider {

    override operator fun invoke(receiver: NoArgBindingKodein): IGoogleMapApi.GoogleMapApiKeysProvider {
        return IGoogleMapApi.GoogleMapApiKeysProvider()
    }
}
