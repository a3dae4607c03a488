package com.galmevio.shifu.domain.model.firebase.pojo

/**
 * An entry of the Firebase "office" list, shown by its name.
 */
class Office {
    /**
     * A var with a default keeps the no-arg constructor that Firebase needs to fill it.
     */
    var name: String? = null
}
