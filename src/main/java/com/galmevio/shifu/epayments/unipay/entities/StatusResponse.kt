/*
 * Parsed reply to checkStatus, using the same error code and message keys as OrderResponse.
 */
package com.galmevio.shifu.epayments.unipay.entities

import com.google.gson.annotations.SerializedName

class StatusResponse(
    @SerializedName("Errorcode")
    var errorCode: Int,
    @SerializedName("Message")
    var message: String,
    @SerializedName("Data")
    var data: StatusResponseData
)
