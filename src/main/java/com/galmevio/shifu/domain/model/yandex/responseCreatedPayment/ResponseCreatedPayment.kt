package com.galmevio.shifu.domain.model.yandex.responseCreatedPayment

import com.google.gson.annotations.SerializedName

/**
 * A payment as Yandex.Kassa returns it; confirmation is set while the payer still has to pass
 * 3-D Secure at confirmationUrl.
 */
class ResponseCreatedPayment {
    @SerializedName("id")
    var id: String? = null
    @SerializedName("status")
    var status: String = ""
    /**
     * Null when the payer has no 3-D Secure step; get3DSecureLink then posts the status at once
     * instead.
     */
    @SerializedName("confirmation")
    var confirmation: Confirmation? = null

    class Confirmation {
        @SerializedName("confirmation_url")
        var confirmationUrl: String = ""
    }
}
