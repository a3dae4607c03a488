/*
 * Pairs a Glide loader factory from String models to Bitmaps with those two class objects.
 */
package com.galmevio.shifu.glide

import android.graphics.Bitmap

import com.bumptech.glide.load.model.ModelLoaderFactory

data class GlideComponent(val factory: ModelLoaderFactory<String, Bitmap>) {
    val modelClass: Class<String> = String::class.java
    val dataClass: Class<Bitmap> = Bitmap::class.java
}
