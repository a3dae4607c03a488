/*
 * Maps a type string to one of three enum constants by exact, case-sensitive comparison of each
 * constant's type value.
 */
package ru.yandex.money.android.sdk.impl.paymentoption

enum class PaymentOptionType(val type: String) {
    WALLET("wallet"), LINKED_BANK_CARD("linked_bank_card"), UNKNOWN("unknown");

    companion object {
        fun fromType(type: String?): PaymentOptionType {
            for (paymentOptionType in values()) {
                if (paymentOptionType.type == type) {
                    return paymentOptionType
                }
            }
            // Null or unmatched strings land here; the literal "unknown" already matched UNKNOWN
            // inside the loop.
            return UNKNOWN
        }
    }
}
