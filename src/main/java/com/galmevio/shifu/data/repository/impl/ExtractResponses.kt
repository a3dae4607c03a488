/*
 * Pulls the product list out of a ResponseProducts wrapper and returns that same list object
 * without filtering it.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.ProductData.ResponseProducts
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_

import io.reactivex.functions.Function

internal object ExtractResponses : Function<ResponseProducts, List<Response_>> {
    override fun apply(it: ResponseProducts): List<Response_> {
        return it.response
    }
}
