package com.galmevio.shifu.epayments.wayforpay.entities

/**
 * The answer to a CHARGE request; transactionStatus is e.g. "Approved", "Pending" or "Declined".
 */
class ChargeResponse {
    /**
     * Null when the response has no transactionStatus.
     */
    var transactionStatus: String? = null
}
