package com.galmevio.shifu.data.net.api.iikoAPI

import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface

/**
 * Gives APIIikoObservers the Retrofit iiko API; each read of apiIiko builds it from the current
 * Constants.domainAPI.
 */
class ClientIiko private constructor() {

    /**
     * Not cached: hold the returned object if several calls must reach the same domain.
     */
    val apiIiko: APIIikoInterface
        get() = APIIikoInterface.createApi()

    companion object {
        private val instance = ClientIiko()

        @JvmStatic
        fun getInstance(): ClientIiko = instance
    }
}
