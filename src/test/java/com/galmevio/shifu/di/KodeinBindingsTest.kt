package com.galmevio.shifu.di

import com.galmevio.shifu.di.modules.AnalyticModule
import com.galmevio.shifu.di.modules.DataRepositoryModule
import com.galmevio.shifu.di.modules.GlideModule
import com.github.salomonbrys.kodein.Kodein
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The container that App builds at its start serves every binding of the app's modules (FlavorModule only
 * replaces two of them), with all that each one asks the container for.
 */
@RunWith(RobolectricTestRunner::class)
class KodeinBindingsTest {

    @Test
    fun everyBindingOfTheModulesResolves() {
        // Built only to list the modules' binding keys. Nothing is resolved from it.
        val modules = Kodein {
            import(GlideModule.module)
            import(AnalyticModule.module)
            import(DataRepositoryModule.module)
        }
        // SmartTouchApi is built from the SmartTouch back end's address, which only that back end's flavor has.
        val flavorsOwn = setOf("SmartTouchApi")
        val failed = modules.container.bindings.keys.filter { it.bind.type.simpleDispString() !in flavorsOwn }.mapNotNull { key ->
            try {
                // Resolved from the app's own container, so FlavorModule's replacements are the
                // ones tried.
                KodeinX.kodein.container.nonNullProvider(key.bind).invoke()
                null
            } catch (e: RuntimeException) {
                "${key.description}: $e"
            }
        }
        // Compared with an empty list, so a failure names every binding that didn't resolve, not
        // just the first.
        assertEquals(emptyList<String>(), failed)
    }
}
