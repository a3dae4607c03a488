/*
 * Loads the user for the phone only when needLoadUser is true; either way the Single emits true.
 * On a load error, preferences are cleared, then the basket, in doOnError order, before
 * TrueOnError hides the failure.
 */
package com.galmevio.shifu.presenter.impl

import io.reactivex.Single
import io.reactivex.functions.Function

internal class UserLoadStep(val presenter: SplashLoadingPresenter, val phone: String) : Function<Boolean, Single<Boolean>> {
    override fun apply(needLoadUser: Boolean): Single<Boolean> {
        return if (needLoadUser) {
            // A failed user load resets preferences and the basket, then continues
            presenter.mDataRepository.getUser(phone)
                .map(AlwaysTrueUser)
                .doOnError(UserLoadErrorPrefsClear(this))
                .doOnError(BasketClearOnError(this))
                .onErrorReturn(TrueOnError)

        } else {
            Single.just(true)
        }
    }
}
