/*
 * Returns the id of the first wallet balance that matches the configured bonus wallet id. With no
 * id configured, it returns the first one whose program type is "Bonus".
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser.ResponseUserIiko
import io.reactivex.functions.Function

internal class RefillWalletIdSelector(private val refillUser: RefillUserFunction) : Function<ResponseUserIiko, String> {

    override fun apply(it: ResponseUserIiko) =
        it.walletBalances
            ?.firstOrNull {
                val bonusWalletId = refillUser.repository.constants.bonusWalletId
                // When an id is configured, program type is never consulted, and a null list or no
                // match yields "".
                if (bonusWalletId != null)
                    bonusWalletId == it.wallet.id
                else
                    "Bonus" == it.wallet.programType
            }?.wallet?.id ?: ""
}
