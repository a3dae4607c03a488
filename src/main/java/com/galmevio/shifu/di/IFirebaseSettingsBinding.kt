/*
 * Supplies an IFirebaseSettings implementation produced by the interface's createApi factory,
 * without resolving anything from the receiver.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseSettings

internal object IFirebaseSettingsBinding: (NoArgBindingKodein) -> IFirebaseSettings {
    override fun invoke(receiver: NoArgBindingKodein): IFirebaseSettings =
        IFirebaseSettings.createApi()
}
