/*
 * Lets Glide load String models that contain "smarttouchpos" through SmartTouchDataFetcher, with
 * the whole string as the cache key.
 */
package com.galmevio.shifu.glide

import android.graphics.Bitmap

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.galmevio.shifu.data.net.api.smarttouch.SmartTouchApi

class SmartTouchModelLoader(private val api: SmartTouchApi) : ModelLoader<String, Bitmap> {

    override fun buildLoadData(model: String, width: Int, height: Int, options: Options): ModelLoader.LoadData<Bitmap>? {
        // The photo id is the text after the last slash, so "a/b/123" gives "123", and a model
        // with no slash is used whole.
        return ModelLoader.LoadData<Bitmap>(ObjectKey(model),
                SmartTouchDataFetcher(api, model.split("/").let { it[it.size - 1] }))
    }

    override fun handles(model: String): Boolean = model.contains("smarttouchpos")
}
