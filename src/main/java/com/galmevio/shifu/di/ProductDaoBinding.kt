/*
 * Supplies ProductDao by resolving AppDatabase from the container and reading its productDao
 * property, so it depends on the AppDatabase binding and, through it, on a Context.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.room.AppDatabase
import com.galmevio.shifu.data.room.dao.ProductDao

internal object ProductDaoBinding: (NoArgBindingKodein) -> ProductDao {
    override fun invoke(receiver: NoArgBindingKodein): ProductDao =
        receiver.instance<AppDatabase>().productDao
}
