/*
 * Rewrites a product's hidden flag as "true" or "false", based on its own visibility at the given
 * spot and that of its first modification.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_

import io.reactivex.functions.Consumer

internal class HideProductsBySpot(val spotId: String) : Consumer<Response_> {
    override fun accept(response: Response_) {
        val productHidden = if (response.spots.isNullOrEmpty()) {
            false
        } else response.spots.find { it.spotId == spotId }?.visible == "1"
        // When the spot entry is "1", hidden stays "true" only if it was already "true".
        if (productHidden) {
            response.hidden = (response.hidden == "true").toString()
            return
        }

        val multiHidden = if (response.modifications.isNullOrEmpty()) {
            false
        } else response.modifications[0].spots?.find { it.spotId == spotId }?.visible == "1"

        // Otherwise the product ends up hidden unless its first modification shows the spot as
        // "1"; for example, no modifications gives "true".
        response.hidden = (response.hidden == "true" || !multiHidden).toString()
    }
}
