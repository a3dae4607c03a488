/*
 * Sorts Categories ascending by order; a null entry throws through the non-null assertions.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.domain.model.shifu.Categories

internal object CategoriesOrder : Comparator<Categories?> {
    override fun compare(left: Categories?, right: Categories?): Int = left!!.order compareTo right!!.order
}
