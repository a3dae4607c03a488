/*
 * Kodein provider that constructs a new WayForPay on every call to invoke and ignores the
 * receiver.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.epayments.wayforpay.WayForPay

object WayForPayBinding : (NoArgBindingKodein) -> WayForPay {
    override fun invoke(receiver: NoArgBindingKodein): WayForPay {
        return WayForPay()
    }

}
