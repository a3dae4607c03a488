/*
 * Holds card payment gateway settings, with one nullable slot per gateway and a bank commission
 * percentage that defaults to 0.0. Four gateway configs are Parcelable data classes, each with an
 * isDataValid check. The companion's getPaymentType asks each slot in turn whether its data is
 * valid and returns the first matching PaymentTypes value. When no slot passes, it returns NONE.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import android.os.Parcel
import android.os.Parcelable

import com.galmevio.shifu.view.utils.constants.PaymentTypes

class CardPaymentSystem {
    var liqPay: LiqPay? = null
    var velvetec: Velvetec? = null
    var wayForPay: WayForPay? = null
    var fondy: Fondy? = null
    var uniPay: UniPay? = null
    var vivaWallet: VivaWallet? = null
    var clever: Clever? = null
    var yandex: Yandex? = null
    var milliKart: MilliKart? = null
    var bankCommissionPercent = 0.0


    data class LiqPay(
            val privateKey: String,
            val publicKey: String
    ) : Parcelable {
        /**
         * Reads fields in the order writeToParcel writes them: privateKey, then publicKey.
         * Changing one side without the other would swap the keys on restore.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(privateKey)
            parcel.writeString(publicKey)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Both keys must be non-empty; for example ("", "pk") is invalid, so getPaymentType moves
         * on to the next gateway.
         */
        fun isDataValid(): Boolean = privateKey.isNotEmpty() && publicKey.isNotEmpty()

        /**
         * Android finds this companion through the static CREATOR field when it rebuilds a LiqPay
         * from a Parcel; newArray only returns an array of nulls of the requested size.
         */
        companion object CREATOR : Parcelable.Creator<LiqPay> {
            override fun createFromParcel(parcel: Parcel): LiqPay {
                return LiqPay(parcel)
            }

            override fun newArray(size: Int): Array<LiqPay?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class VivaWallet(
            val merchantId: String,
            val secretKey: String,
            val sourceCode: String?
    ) : Parcelable {
        /**
         * Reads merchantId, secretKey and sourceCode in the same order writeToParcel writes them;
         * sourceCode may be written and read back as null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(merchantId)
            parcel.writeString(secretKey)
            parcel.writeString(sourceCode)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * sourceCode is not checked, so merchantId and secretKey alone decide validity.
         */
        fun isDataValid(): Boolean = merchantId.isNotEmpty() && secretKey.isNotEmpty()

        companion object CREATOR : Parcelable.Creator<VivaWallet> {
            override fun createFromParcel(parcel: Parcel): VivaWallet {
                return VivaWallet(parcel)
            }

            override fun newArray(size: Int): Array<VivaWallet?> {
                return arrayOfNulls(size)
            }
        }
    }


    data class Clever(
            val merchantLogin: String,
            val merchantPass: String
    ) : Parcelable {
        /**
         * Reads merchantLogin before merchantPass, matching the write order below.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(merchantLogin)
            parcel.writeString(merchantPass)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Both login and password must be non-empty.
         */
        fun isDataValid(): Boolean = merchantLogin.isNotEmpty() && merchantPass.isNotEmpty()

        companion object CREATOR : Parcelable.Creator<Clever> {
            override fun createFromParcel(parcel: Parcel): Clever {
                return Clever(parcel)
            }

            override fun newArray(size: Int): Array<Clever?> {
                return arrayOfNulls(size)
            }
        }
    }


    data class MilliKart(
            val merchantId: String,
            val secretKey: String
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(merchantId)
            parcel.writeString(secretKey)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only merchantId is checked; ("m1", "") counts as valid even though secretKey is empty.
         */
        fun isDataValid(): Boolean = merchantId.isNotEmpty()

        companion object CREATOR : Parcelable.Creator<MilliKart> {
            override fun createFromParcel(parcel: Parcel): MilliKart {
                return MilliKart(parcel)
            }

            override fun newArray(size: Int): Array<MilliKart?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * The checks run in a fixed order and the first valid gateway wins. For example, if both
         * liqPay and vivaWallet are valid, the result is LIQPAY. A null system, or a null slot,
         * makes the safe call give null. Because null == true is false, that case falls through to
         * the next check and finally to NONE.
         */
        fun getPaymentType(system: CardPaymentSystem?): PaymentTypes {
            return when {
                system?.liqPay?.isDataValid() == true -> PaymentTypes.LIQPAY
                system?.yandex?.isDataValid() == true -> PaymentTypes.YANDEX
                system?.wayForPay?.isDataValid() == true -> PaymentTypes.WAYFORPAY
                system?.fondy?.isDataValid() == true -> PaymentTypes.FONDY
                system?.velvetec?.isDataValid() == true -> PaymentTypes.VELVETEC
                system?.uniPay?.isDataValid() == true -> PaymentTypes.UNIPAY
                system?.vivaWallet?.isDataValid() == true -> PaymentTypes.VIVAWALLET
                system?.clever?.isDataValid() == true -> PaymentTypes.CLEVER
                system?.milliKart?.isDataValid() == true -> PaymentTypes.MILLI_KART
                else -> PaymentTypes.NONE
            }
        }
    }
}
