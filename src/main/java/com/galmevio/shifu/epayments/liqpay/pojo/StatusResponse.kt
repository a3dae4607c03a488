/*
 * Gson model of a status reply: "status" and "redirect_to", each null when absent.
 */
package com.galmevio.shifu.epayments.liqpay.pojo

import com.google.gson.annotations.SerializedName

class StatusResponse {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("redirect_to")
    var redirectTo: String? = null
}
