package com.galmevio.shifu.data.net.api.firebaseAPI.responces

/**
 * An ingredient the catalogue can be filtered by, shown under its name.
 */
class FilterIngredient {
    /**
     * Null when the entry has no name.
     */
    var name: String? = null
}
