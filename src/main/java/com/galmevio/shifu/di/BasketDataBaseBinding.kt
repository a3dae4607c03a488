/*
 * Builds a BasketDataBase for Kodein around the DBHelper that the container resolves.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase

object BasketDataBaseBinding : (NoArgBindingKodein) -> BasketDataBase {

    override operator fun invoke(receiver: NoArgBindingKodein): BasketDataBase {
        // A null tag selects the untagged binding, and the reference captures only DBHelper, so
        // this reaches the same binding as the other DBHelper references.
        val dbHelper = receiver.kodein.Instance(BasketDbHelperReference(), null)
        return BasketDataBase(dbHelper)
    }
}
