package ru.yandex.money.android.sdk

/**
 * Represents supported card networks for Google Pay.
 */
enum class GooglePayCardNetwork {

    /**
     * American Express.
     */
    AMEX,

    /**
     * Discover.
     */
    DISCOVER,

    /**
     * JCB.
     */
    JCB,

    /**
     * MasterCard.
     */
    MASTERCARD,

    /**
     * Visa.
     */
    VISA,

    /**
     * Interac.
     */
    INTERAC,

    /**
     * Other.
     */
    OTHER
}
