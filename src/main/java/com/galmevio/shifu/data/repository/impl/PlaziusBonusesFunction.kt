/*
 * Given a token, fetches bonuses for the stored organization and login and keeps only the first
 * emission, failing if there is none. It then continues through PlaziusBonusRequest with the same
 * token.
 */
package com.galmevio.shifu.data.repository.impl

import io.reactivex.Single
import io.reactivex.functions.Function

internal class PlaziusBonusesFunction(val repository: IikoDataRepository, val plaziusOrganization: String, val login: String) : Function<String, Single<IikoDataRepository.PlaziusUser>> {

    override fun apply(token: String) =
        repository.plaziusApi.getBonuses(token, plaziusOrganization, login).firstOrError().flatMap(PlaziusBonusRequest(this, token))
}
