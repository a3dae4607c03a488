package com.galmevio.shifu.data.net.api.firebaseAPI.responces

/**
 * A named menu of a city, for example breakfast or dinner, made of the listed categories.
 */
class MenuType {
    var id: String? = null
    var name: String? = null
    /**
     * Null when the entry has no categoriesIds.
     */
    var categoriesIds: List<String>? = null
}
