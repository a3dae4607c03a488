package com.galmevio.shifu.domain.model.yandex.responsePay

import com.google.gson.annotations.SerializedName

/**
 * A payment's state as Yandex.Kassa reports it when asked by id.
 */
class ReponsePay {
    @SerializedName("id")
    var id: String? = null
    /**
     * Null when the response has no status field.
     */
    @SerializedName("status")
    var status: String? = null
}
