/*
 * Wraps the DBHelper resolved from Kodein in a new WishListDataBase on each invoke.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase

object WishListDataBaseBinding : (NoArgBindingKodein) -> WishListDataBase {

    override operator fun invoke(receiver: NoArgBindingKodein): WishListDataBase {
        // Passing null as the tag selects the untagged DBHelper binding.
        val dbHelper = receiver.kodein.Instance(WishListDbHelperReference(), null)
        return WishListDataBase(dbHelper)
    }
}
