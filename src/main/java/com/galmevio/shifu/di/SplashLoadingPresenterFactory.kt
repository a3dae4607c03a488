/*
 * Builds a SplashLoadingPresenter inside a Kodein no-argument binding by resolving nine untagged
 * dependencies from the container, one per SplashLoading type token.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.SplashLoadingPresenter

internal object SplashLoadingPresenterFactory : Function1<com.github.salomonbrys.kodein.bindings.NoArgBindingKodein, SplashLoadingPresenter> {
    override fun invoke(p1: NoArgBindingKodein): SplashLoadingPresenter {
        // Constructor order is the database use case, basket use case, observers, preferences,
        // delivery database, Panda, wish-list database, basket database, then settings, and each
        // lookup fails if that type has no untagged binding.
        return SplashLoadingPresenter(p1.kodein.Instance(SplashLoadingDataBaseUseCaseType(), null),p1.kodein.Instance(SplashLoadingBasketUseCaseType(), null),p1.kodein.Instance(SplashLoadingObserversType(), null),p1.kodein.Instance(SplashLoadingPreferencesType(), null),p1.kodein.Instance(SplashLoadingDeliveryDbType(), null),p1.kodein.Instance(SplashLoadingPandaType(), null),p1.kodein.Instance(SplashLoadingWishListDbType(), null),p1.kodein.Instance(SplashLoadingBasketDbType(), null),p1.kodein.Instance(SplashLoadingSettingsType(), null))
    }
}
