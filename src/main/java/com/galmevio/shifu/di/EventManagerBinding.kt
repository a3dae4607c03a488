/*
 * Hands the container the object returned by EventManager.getInstance rather than constructing an
 * EventManager itself.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.view.event_manager.EventManager

internal object EventManagerBinding: (NoArgBindingKodein) -> EventManager {
    override fun invoke(receiver: NoArgBindingKodein): EventManager =
        EventManager.getInstance()
}
