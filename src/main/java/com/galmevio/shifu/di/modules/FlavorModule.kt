package com.galmevio.shifu.di.modules

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.provider
import com.github.salomonbrys.kodein.singleton
import com.galmevio.shifu.data.room.AppDatabase
import com.galmevio.shifu.di.AppDatabaseBinding
import com.galmevio.shifu.view.utils.constants.Constants
import com.galmevio.shifu.view.utils.constants.FlavorConstants

/**
 * The flavor's own bindings, imported last and allowed to replace earlier ones: its Constants, one
 * instance for the whole app, and the Room database taken from AppDatabase itself.
 */
object FlavorModule {

    val module = Kodein.Module {
        // overrides = true requires an existing Constants binding, so this module must be imported
        // after DataRepositoryModule.
        bind<Constants>(overrides = true) with singleton { FlavorConstants() }
        bind<AppDatabase>(overrides = true) with provider(AppDatabaseBinding)
    }
}
