/*
 * Registers view-layer helpers and screen presenters in a Kodein module, almost every one as a
 * provider whose binding runs on each lookup. OrdersBasketPresenter is the exception: as a
 * singleton, its state outlives any single screen and lasts as long as the container. Presenters
 * come in three forms. Some use bind<> with a named binding object, some use bind<> with a factory
 * object as the provider function, and some use bindFactory, which takes the type from the factory
 * itself.
 */
package com.galmevio.shifu.di.modules

import android.app.NotificationManager
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.provider
import com.github.salomonbrys.kodein.singleton
import com.galmevio.shifu.di.*
import com.galmevio.shifu.presenter.base.IAddReviewPresenter
import com.galmevio.shifu.presenter.base.IAwardsPresenter
import com.galmevio.shifu.presenter.base.IBonusLevelPresenter
import com.galmevio.shifu.presenter.base.IOrderReviewPresenter
import com.galmevio.shifu.presenter.base.IProductModifierPresenter
import com.galmevio.shifu.presenter.base.IPushNotificationsPresenter
import com.galmevio.shifu.presenter.base.IReviewsPresenter
import com.galmevio.shifu.presenter.impl.AboutUsFragmentPresenter
import com.galmevio.shifu.presenter.impl.AdditionalSalesPresenter
import com.galmevio.shifu.presenter.impl.BonusLevelsPresenter
import com.galmevio.shifu.presenter.impl.EnterConfirmationCodePresenter
import com.galmevio.shifu.presenter.impl.MyOrdersPresenter
import com.galmevio.shifu.presenter.impl.NotificationListPresenter
import com.galmevio.shifu.presenter.impl.OrderingActivityPresenter
import com.galmevio.shifu.presenter.impl.OrdersBasketPresenter
import com.galmevio.shifu.presenter.impl.ProductListPresenter
import com.galmevio.shifu.presenter.impl.RegistrationFragmentPresenter
import com.galmevio.shifu.presenter.impl.SendConfirmationCodePresenter
import com.galmevio.shifu.presenter.impl.SettingsFragmentPresenter
import com.galmevio.shifu.presenter.impl.SousSalesPresenter
import com.galmevio.shifu.presenter.impl.SplashLoadingPresenter
import com.galmevio.shifu.presenter.impl.UserProfilePresenter
import com.galmevio.shifu.view.adapter.expandablesMyOrders.utils.DeliveryHistoryStatusHelper
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory
import com.galmevio.shifu.view.utils.CategoriesHelper
import com.galmevio.shifu.view.utils.TextHelper

/**
 * The view layer: the helpers that screens share and the screens' presenters. Presenters are
 * providers, so every screen gets its own; the basket's is one for the basket, its list and its
 * rows, which call back the basket screen it was given.
 */
object GlideModule {

    /**
     * Each type may be bound untagged only once here; a bindFactory whose type matched a bind<> in
     * this module would clash when the container is built, since bindFactory does not mark an
     * override.
     */
    val module = Kodein.Module {
        bind<TextHelper>() with provider(TextHelperBinding)
        bind<CategoriesHelper>() with provider(CategoriesHelperBinding)
        bind<DeliveryHistoryStatusHelper>() with provider(DeliveryHistoryStatusHelperBinding)
        bind<FragmentFactory>() with provider(FragmentFactoryBinding)
        bind<EventManager>() with provider(EventManagerBinding)
        // A provider as well, so each lookup runs NotificationManagerBinding again.
        bind<NotificationManager>() with provider(NotificationManagerBinding)

        // Presenters bound by interface type, such as IAddReviewPresenter, can only be fetched by
        // that interface; asking for the implementing class finds no binding.
        bind<AboutUsFragmentPresenter>() with provider(AboutUsFragmentPresenterBinding)
        bind<IAddReviewPresenter>() with provider(AddReviewPresenterBinding)
        bind<AdditionalSalesPresenter>() with provider(AdditionalSalesPresenterBinding)
        bind<IAwardsPresenter>() with provider(AwardsPresenterBinding)
        bind<IBonusLevelPresenter>() with provider(BonusLevelPresenterBinding)
        bind<BonusLevelsPresenter>() with provider(BonusLevelsPresenterBinding)
        bind<EnterConfirmationCodePresenter>() with provider(EnterConfirmationCodePresenterBinding)
        bind<NotificationListPresenter>() with provider(NotificationListPresenterBinding)
        bind<IOrderReviewPresenter>() with provider(OrderReviewPresenterBinding)
        // singleton takes the binding object in place of a lambda, so OrdersBasketPresenterBinding
        // runs once and every later lookup returns that same presenter.
        bind<OrdersBasketPresenter>() with singleton(OrdersBasketPresenterBinding)
        bind<IProductModifierPresenter>() with provider(ProductModifierPresenterBinding)
        bind<IPushNotificationsPresenter>() with provider(PushNotificationsPresenterBinding)
        bind<IReviewsPresenter>() with provider(ReviewsPresenterBinding)
        bind<SendConfirmationCodePresenter>() with provider(SendConfirmationCodePresenterBinding)
        bind<SousSalesPresenter>() with provider(SousSalesPresenterBinding)
        bind<UserProfilePresenter>() with provider(UserProfilePresenterBinding)
        // Built inline with no arguments, so this presenter receives nothing from the container at
        // construction.
        bind<OrderingActivityPresenter>() with provider { OrderingActivityPresenter() }

        // Each bindFactory registers its factory untagged under the type the factory reports, so
        // the bound type comes from the factory object rather than from a bind<> here; every
        // lookup builds a new presenter.
        bindFactory(MapDeliveryPresenterFactory)
        bindFactory(MasterClassesPresenterFactory)
        bindFactory(OrderAcceptedPresenterFactory)
        bindFactory(PredictionPresenterFactory)
        bindFactory(ProductDetailsPresenterFactory)
        bindFactory(PromotionsPresenterFactory)
        bindFactory(ReservationTablePresenterFactory)
        bindFactory(SavedAddressPresenterFactory)
        bindFactory(WishListPresenterFactory)
        // These factories are passed to provider as plain functions, so here the bound type is the
        // one in bind<> rather than the factory's own type token.
        bind<MyOrdersPresenter>() with provider(MyOrdersPresenterFactory)
        bind<ProductListPresenter>() with provider(ProductListPresenterFactory)
        bind<RegistrationFragmentPresenter>() with provider(RegistrationFragmentPresenterFactory)
        bind<SettingsFragmentPresenter>() with provider(SettingsFragmentPresenterFactory)
        bind<SplashLoadingPresenter>() with provider(SplashLoadingPresenterFactory)
    }
}
