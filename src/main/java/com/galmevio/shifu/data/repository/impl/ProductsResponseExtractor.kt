/*
 * Unwraps the item list from a products response, so a stream of ResponseProducts becomes a stream
 * of Response_ lists.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.ProductData.ResponseProducts
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_

import io.reactivex.functions.Function

internal object ProductsResponseExtractor : Function<ResponseProducts, List<Response_>> {
    override fun apply(products: ResponseProducts): List<Response_> {
        return products.response
    }
}
