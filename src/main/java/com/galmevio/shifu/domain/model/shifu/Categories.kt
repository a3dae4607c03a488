/*
 * Mutable, Serializable holder of a category's id, name and sort position.
 */
package com.galmevio.shifu.domain.model.shifu

import java.io.Serializable

class Categories(categoryId: String, categoryName: String) :
    Serializable {
    var categoryName: String
    var categoryId: String
    /**
     * Defaults to Int.MAX_VALUE, so in an ascending sort by order any category never given a
     * position comes after all others.
     */
    var order: Int = Int.MAX_VALUE


    init {
        this.categoryId = categoryId
        this.categoryName = categoryName
    }
}
