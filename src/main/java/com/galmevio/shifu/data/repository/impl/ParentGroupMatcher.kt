/*
 * Predicate that accepts a group only when its id equals the parentGroup of the given product
 * list, so the product's parent group can be picked out of a group stream.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.Group
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductListIiko
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductsIiko

import io.reactivex.functions.Predicate

internal class ParentGroupMatcher(private val productListIiko: ProductListIiko,
                                  private val productsIiko: ProductsIiko,
                                  private val mCityPoints: List<*>) : Predicate<Group> {
    override fun test(group: Group): Boolean {
        // With ==, ids compare by equals, and a null id on both sides also counts as a match.
        return group.id == productListIiko.parentGroup
    }

}
