package com.galmevio.shifu.di

import android.content.Context

/**
 * The container's init block, as KodeinX.init passes it to Kodein.
 */
internal fun initKodein(context: Context) = KodeinInitLambda(context)
