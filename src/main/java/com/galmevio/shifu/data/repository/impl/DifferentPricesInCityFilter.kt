/*
 * Predicate for per-terminal price entries that keeps an entry only when its terminalId appears in
 * the given city points list.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.DifferentPricesOn
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductListIiko
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductsIiko

import io.reactivex.functions.Predicate

internal class DifferentPricesInCityFilter(private val productListIiko: ProductListIiko,
                                           private val productsIiko: ProductsIiko,
                                           private val mCityPoints: List<*>)
    : Predicate<DifferentPricesOn> {

    /**
     * contains compares with equals, so the ids in the list must be of the same type as terminalId
     * for any entry to pass; a null terminalId passes only if the list holds null.
     */
    override fun test(dpo: DifferentPricesOn): Boolean = mCityPoints.contains(dpo.terminalId)
}
