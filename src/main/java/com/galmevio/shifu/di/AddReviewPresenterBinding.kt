/*
 * Kodein provider that creates a fresh AddReviewPresenter on each call to invoke and never reads
 * the receiver.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.AddReviewPresenter

object AddReviewPresenterBinding: (NoArgBindingKodein) -> AddReviewPresenter {
    override fun invoke(receiver: NoArgBindingKodein): AddReviewPresenter {
        return AddReviewPresenter()
    }
}
