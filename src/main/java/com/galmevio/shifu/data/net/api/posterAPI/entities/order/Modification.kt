package com.galmevio.shifu.data.net.api.posterAPI.entities.order

import com.google.gson.annotations.SerializedName

/**
 * A dish modifier chosen for an order line: the modifier's id ("m") and how many ("a").
 */
class Modification {
    /**
     * Serialized under the one-letter keys m and a, not id and amount.
     */
    @SerializedName("m")
    var id: Int = 0
    @SerializedName("a")
    var amount: Int = 0
}
