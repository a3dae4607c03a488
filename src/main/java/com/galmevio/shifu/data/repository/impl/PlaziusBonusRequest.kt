/*
 * For a Plazius customer, it requests bonus information with the token and the fetcher's
 * organization. It then builds a PlaziusUser from the customer's id and balance, plus a discount
 * percent taken from the returned ratio. If the request fails, it still emits a user, with the
 * discount set to 0.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.apiPlazius.responses.UserBonusePlazius

import io.reactivex.Single
import io.reactivex.functions.Function

internal class PlaziusBonusRequest(private val fetcher: PlaziusBonusesFunction,
                                   private val token: String) : Function<UserBonusePlazius, Single<IikoDataRepository.PlaziusUser>> {

    override fun apply(customer: UserBonusePlazius) =
            fetcher.repository.plaziusApi.getBonusInformation(
                    token,
                    fetcher.plaziusOrganization,
                    customer.id!!
            )
                    .map {
                        IikoDataRepository.PlaziusUser(
                                id = customer.id!!,
                                bonuses = customer.balance,
                                discountPercent = it.ratio * 10
                        )
                    }
                    .onErrorReturn {
                        IikoDataRepository.PlaziusUser(
                                id = customer.id!!,
                                bonuses = customer.balance,
                                discountPercent = 0.0
                        )
                    }
}
