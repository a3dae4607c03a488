/*
 * Creates a new BlackListApi around a DatabaseReference resolved from the container, so this
 * binding depends on whichever DatabaseReference binding is registered, such as the one
 * DatabaseReferenceBinding returns.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import com.google.firebase.database.DatabaseReference
import com.galmevio.shifu.data.net.api.firebaseAPI.blacklist.BlackListApi

internal object BlackListApiBinding: (NoArgBindingKodein) -> BlackListApi {
    override fun invoke(receiver: NoArgBindingKodein): BlackListApi =
        BlackListApi(receiver.instance<DatabaseReference>())
}
