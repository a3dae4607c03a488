/*
 * Maps each supported online payment option to the IEpayment object that handles it. Code holding
 * a PaymentTypes value reaches its payment provider through the epayment property.
 */
package com.galmevio.shifu.view.utils.constants

import com.galmevio.shifu.epayments.base.IEpayment
import com.galmevio.shifu.epayments.clever.CleverEpayment
import com.galmevio.shifu.epayments.fondy.FondyEpayment
import com.galmevio.shifu.epayments.liqpay.LiqPayEpayment
import com.galmevio.shifu.epayments.millikart.MilliKartEpayment
import com.galmevio.shifu.epayments.velvetec.VelvetecEpayment
import com.galmevio.shifu.epayments.unipay.UnipayEpayment
import com.galmevio.shifu.epayments.vivawallet.VivaWalletEpayment
import com.galmevio.shifu.epayments.wayforpay.WayForPayEpayment
import com.galmevio.shifu.epayments.yandex.YandexKassaEpayment

enum class PaymentTypes {
    NONE {
        override val epayment: IEpayment
            get() = TODO()

    },
    CLEVER {
        override val epayment: IEpayment
            get() = CleverEpayment

    },
    YANDEX {
        override val epayment: IEpayment
            get() = YandexKassaEpayment

    },
    LIQPAY {
        override val epayment: IEpayment
            get() = LiqPayEpayment

    },
    WAYFORPAY {
        override val epayment: IEpayment
            get() = WayForPayEpayment

    },
    FONDY {
        override val epayment: IEpayment
            get() = FondyEpayment

    },
    VELVETEC {
        override val epayment: IEpayment
            get() = VelvetecEpayment

    },  UNIPAY {
        override val epayment: IEpayment
            get() = UnipayEpayment

    },

    MILLI_KART{
        override val epayment: IEpayment
            get() = MilliKartEpayment

    },

    VIVAWALLET{
        override val epayment: IEpayment
            get() = VivaWalletEpayment

    };



    /**
     * Each constant overrides this getter with a bare object reference rather than a constructor
     * call, so repeated reads yield the same instance. Keeping it abstract means a new constant
     * without a provider will not compile.
     */
    abstract val epayment: IEpayment
}
