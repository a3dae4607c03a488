/*
 * Hands Kodein a new DeliveryHistoryStatusHelperImpl on each call and needs nothing from the
 * container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object DeliveryHistoryStatusHelperBinding : (NoArgBindingKodein) -> DeliveryHistoryStatusHelperImpl {
    override operator fun invoke(receiver: NoArgBindingKodein): DeliveryHistoryStatusHelperImpl {
        return DeliveryHistoryStatusHelperImpl()
    }
}
