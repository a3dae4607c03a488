/*
 * Builds a SaveAddressDataBase around the DBHelper resolved from Kodein.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.dbSQL.impl.SaveAddressDataBase

object SaveAddressDataBaseBinding : (NoArgBindingKodein) -> SaveAddressDataBase {

    override operator fun invoke(receiver: NoArgBindingKodein): SaveAddressDataBase {
        // This untagged DBHelper key is the same one used by the basket, wish-list and
        // notification references.
        val dbHelper = receiver.kodein.Instance(SaveAddressDbHelperReference(), null)
        return SaveAddressDataBase(dbHelper)
    }
}
