package com.galmevio.shifu.domain.model.shifu.Descriptions

/**
 * One entry of the Firebase "productDescription" list: the description text of the product with
 * this id.
 */
class Descriptions {
    /**
     * Empty-string defaults keep the no-arg constructor that Firebase needs to fill these fields.
     */
    var id: String = ""
    var description: String = ""

    /**
     * The same text as description.
     */
    val descriptionItem: String
        get() = description
}
