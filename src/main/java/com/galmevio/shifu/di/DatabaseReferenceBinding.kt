/*
 * Supplies the root DatabaseReference of the default FirebaseDatabase instance, which
 * BlackListApiBinding can resolve from the container to build its BlackListApi.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

internal object DatabaseReferenceBinding: (NoArgBindingKodein) -> DatabaseReference {
    override fun invoke(receiver: NoArgBindingKodein): DatabaseReference =
        FirebaseDatabase.getInstance().reference
}
