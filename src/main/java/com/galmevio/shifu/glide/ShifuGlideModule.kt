package com.galmevio.shifu.glide

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.galmevio.shifu.data.net.api.smarttouch.SmartTouchApi
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants
import com.galmevio.shifu.view.utils.constants.ServerTypes
import com.github.salomonbrys.kodein.instance

/**
 * The app's Glide setup. With the SmartTouch back end, photo URLs of that server load through its
 * API (SmartTouchModelLoader); other back ends use Glide's own loaders only.
 */
@GlideModule
class ShifuGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Read once, when Glide sets itself up; a later change of server type does not register
        // the loader.
        if (KodeinX.kodein.instance<Constants>().serverType == ServerTypes.SMART_TOUCH) {
            val component = GlideComponent(SmartTouchModelLoaderFactory(KodeinX.kodein.instance<SmartTouchApi>()))
            // prepend puts the SmartTouch loader ahead of Glide's own, so it is tried first for
            // its model class.
            registry.prepend(component.modelClass, component.dataClass, component.factory)
        }
    }

    /**
     * Modules declared in the manifest are ignored, so only this module configures Glide.
     */
    override fun isManifestParsingEnabled(): Boolean = false
}
