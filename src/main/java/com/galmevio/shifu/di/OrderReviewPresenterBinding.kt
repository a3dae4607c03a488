/*
 * Kodein provider for OrderReviewPresenter that returns a new instance on each call to invoke and
 * ignores the receiver container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.OrderReviewPresenter

object OrderReviewPresenterBinding: (NoArgBindingKodein) -> OrderReviewPresenter {
    override fun invoke(receiver: NoArgBindingKodein): OrderReviewPresenter {
        return OrderReviewPresenter()
    }
}
