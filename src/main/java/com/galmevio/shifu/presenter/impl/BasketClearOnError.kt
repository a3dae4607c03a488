/*
 * On a user-load error, clears the basket database through the step's presenter.
 */
package com.galmevio.shifu.presenter.impl

import io.reactivex.functions.Consumer

internal class BasketClearOnError(val step: UserLoadStep) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        step.presenter.mBasketUseCase.clearBasketDB()
    }
}
