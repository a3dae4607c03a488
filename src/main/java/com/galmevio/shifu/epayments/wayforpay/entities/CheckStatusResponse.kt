package com.galmevio.shifu.epayments.wayforpay.entities

/**
 * The answer to a CHECK_STATUS request; transactionStatus is e.g. "Approved", "Pending" or
 * "Declined".
 */
class CheckStatusResponse {
    /**
     * onWayForPayFinished treats only the exact string "Approved" as paid.
     */
    var transactionStatus: String? = null
}
