/*
 * Kodein provider that returns a new ReviewsPresenter on each call to invoke and resolves no
 * dependencies.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.ReviewsPresenter

object ReviewsPresenterBinding : (NoArgBindingKodein) -> ReviewsPresenter {
    override fun invoke(receiver: NoArgBindingKodein): ReviewsPresenter {
        return ReviewsPresenter()
    }
}
