/*
 * Glide factory that builds a new SmartTouchModelLoader sharing the one SmartTouchApi on each
 * build call, and teardown has nothing to release.
 */
package com.galmevio.shifu.glide

import android.graphics.Bitmap

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.galmevio.shifu.data.net.api.smarttouch.SmartTouchApi

class SmartTouchModelLoaderFactory(private val api: SmartTouchApi) : ModelLoaderFactory<String, Bitmap> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, Bitmap> = SmartTouchModelLoader(api)

    override fun teardown() {}
}
