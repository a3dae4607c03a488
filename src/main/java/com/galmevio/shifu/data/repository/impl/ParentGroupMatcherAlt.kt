/*
 * Accepts a group exactly when its id equals the product list's parentGroup, compared with equals,
 * so a null id on both sides also matches.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.Group
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductListIiko
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductsIiko

import io.reactivex.functions.Predicate

internal class ParentGroupMatcherAlt(private val productListIiko: ProductListIiko,
                                     private val productsIiko: ProductsIiko,
                                     private val mCityPoints: List<*>) : Predicate<Group> {
    override fun test(g: Group): Boolean = g.id == productListIiko.parentGroup
}
