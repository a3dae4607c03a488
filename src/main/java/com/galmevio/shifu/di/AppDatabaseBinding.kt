/*
 * Supplies the AppDatabase by resolving a Context from the same container and passing it to
 * AppDatabase.getInstance, so a Context binding must be available when this runs.
 */
package com.galmevio.shifu.di

import android.content.Context
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.room.AppDatabase

internal object AppDatabaseBinding: (NoArgBindingKodein) -> AppDatabase {
    override fun invoke(receiver: NoArgBindingKodein): AppDatabase =
        AppDatabase.getInstance(receiver.instance<Context>())
}
