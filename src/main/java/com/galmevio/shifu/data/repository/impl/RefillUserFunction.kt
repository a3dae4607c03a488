/*
 * Given a token, looks up the user by phone in the repository's organization and picks a wallet id
 * with RefillWalletIdSelector. It then refills that wallet through RefillBalanceFunction, reusing
 * the same token.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.shifu.User
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class RefillUserFunction(val repository: IikoDataRepository, val user: User, val balance: Double) : Function<String, Observable<Boolean>> {

    override fun apply(token: String) =
        repository.iikoApi.getUserIikoObservable(token, repository.organizationId, user.phone!!).map(RefillWalletIdSelector(this)).flatMap(RefillBalanceFunction(this, token))
}
