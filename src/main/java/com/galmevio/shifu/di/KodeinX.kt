/*
 * Holds one app-wide Kodein container and serves typed lookups from it, so init must run before
 * any lookup.
 */
package com.galmevio.shifu.di

import android.content.Context
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Flowable

object KodeinX {

	lateinit var kodein: Kodein

	fun init(context: Context){
		// Silent override is off, so a binding that repeats another without an explicit override
		// fails while the container is built.
		kodein = Kodein(allowSilentOverride = false, init = initKodein(context))
	}

	inline fun <reified T: Any> instance(tag: Any? = null): T = kodein.instance(tag)

	fun constants(): Flowable<Constants> = kodein.instance(null)
}
