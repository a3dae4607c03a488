/*
 * Keeps an order response only if its spot id equals the id of some given delivery terminal; an
 * empty terminal list rejects everything.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal
import com.galmevio.shifu.domain.model.poster.pojo.myOrders.Response

import io.reactivex.functions.Predicate

internal class SpotInPointsPredicate(
    private val points: List<DeliveryTerminal>
) : Predicate<Response> {
    override fun test(res: Response): Boolean {
        return points.any { it.id == res.spotId }
    }
}
