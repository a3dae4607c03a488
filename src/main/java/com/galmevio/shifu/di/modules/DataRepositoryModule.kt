/*
 * Wires the data layer into Kodein: configuration and preferences, the repositories, the Firebase,
 * back-end and payment API clients, and the local databases and DAOs. Configuration and
 * repositories are singletons built lazily on first lookup, while every API and database entry is
 * a provider that runs its binding on each lookup. Constants is resolved inside other singletons,
 * so those pick up FlavorModule's override when both modules share a container. IDataRepository
 * has two bindings that differ only by tag, so callers choose the cache or the flavor's server by
 * asking with or without the "server" tag.
 */
package com.galmevio.shifu.di.modules

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider
import com.github.salomonbrys.kodein.singleton
import com.google.firebase.database.DatabaseReference
import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.data.dbSQL.ISaveAddressDataBase
import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase
import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI
import com.galmevio.shifu.data.net.api.apiPlazius.interfacePlazius.IPlaziusAPI
import com.galmevio.shifu.data.net.api.cardpr.CardPrApi
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseDataApi
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseSettings
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.IFirebaseAdminApi
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.IAwardsApi
import com.galmevio.shifu.data.net.api.firebaseAPI.blacklist.IBlackListApi
import com.galmevio.shifu.data.net.api.firebaseAPI.notifications.PushNotificationsApi
import com.galmevio.shifu.data.net.api.firebaseAPI.promotions.IPromotionsApi
import com.galmevio.shifu.data.net.api.firebaseAPI.review.IReviewApi
import com.galmevio.shifu.data.net.api.googlemap.IGoogleMapApi
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.APIIikoObservers
import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IApiPanda
import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IFirebasePanda
import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.IDatabaseDelivery
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIPosterObservers
import com.galmevio.shifu.data.net.api.rkeeper.RKeeperApi
import com.galmevio.shifu.data.net.api.rkeeper.UcsApi
import com.galmevio.shifu.data.net.api.rkeeper.delivery.DlvUcsApi
import com.galmevio.shifu.data.net.api.smarttouch.SmartTouchApi
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.preference.impl.PreferencesManager
import com.galmevio.shifu.data.repository.IBasketRepository
import com.galmevio.shifu.data.repository.INotificationRepository
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.repository.base.IPredictionRepository
import com.galmevio.shifu.data.repository.impl.CacheDataRepository
import com.galmevio.shifu.data.room.dao.LastNotificationIdDao
import com.galmevio.shifu.data.room.dao.ProductDao
import com.galmevio.shifu.di.*
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.interactor.IDataBaseUseCase
import com.galmevio.shifu.epayments.clever.api.ICleverApi
import com.galmevio.shifu.epayments.liqpay.api.ILiqPayApi
import com.galmevio.shifu.epayments.millikart.api.IMilliKartApi
import com.galmevio.shifu.epayments.unipay.api.IUniPayApi
import com.galmevio.shifu.epayments.vivawallet.api.IVivaWalletApi
import com.galmevio.shifu.epayments.wayforpay.WayForPayInterface
import com.galmevio.shifu.epayments.yandex.api.IYandexKassaAPI
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Flowable
import com.galmevio.shifu.data.net.api.fastoperator.v1.IFastOperatorApi as IFastOperatorApiV1
import com.galmevio.shifu.data.net.api.fastoperator.v2.IFastOperatorApi as IFastOperatorApiV2

/**
 * Settings, preferences, data repositories, the back-end and payment APIs, and the local
 * databases.
 */
object DataRepositoryModule {

    /**
     * Bindings are only declared here; each singleton or provider body runs when its type is
     * looked up, not when the module is imported.
     */
    val module = Kodein.Module {
        // Constants: a plain base here; FlavorModule replaces it with the flavor's single instance.
        bindFactory(ConstantsFactory)
        // Resolves Constants once, when the Flowable is first requested, so with FlavorModule's
        // override the stream emits that flavor instance and completes; a later Constants is never
        // re-emitted.
        bind<Flowable<Constants>>() with singleton { Flowable.just(instance<Constants>()) }
        // The singleton keeps whatever getInstance returns on the first lookup.
        bind<IPreferencesManager>() with singleton { PreferencesManager.getInstance() }

        // Untagged: the cache in front of the server; "server": the back end the flavor names.
        bind<IDataRepository>() with singleton { CacheDataRepository() }
        // serverType.repository is read a single time; if Constants later reported another
        // serverType, this tagged singleton would still return the first repository.
        bind<IDataRepository>("server") with singleton { instance<Constants>().serverType.repository }

        // Firebase
        bind<DatabaseReference>() with provider(DatabaseReferenceBinding)
        // Every Firebase entry here is a provider, so each lookup calls its binding or createApi
        // again; whether that yields a new client is up to the callee.
        bind<IFirebaseSettings>() with provider(IFirebaseSettingsBinding)
        bind<IFirebaseDataApi>() with provider { IFirebaseDataApi.createApi() }
        bind<IFirebaseAdminApi>() with provider { IFirebaseAdminApi.createApi() }
        bind<IAwardsApi>() with provider(AwardsApiBinding)
        bind<IReviewApi>() with provider(ReviewApiBinding)
        bind<IBlackListApi>() with provider(BlackListApiBinding)
        bind<IPromotionsApi>() with provider(PromotionsApiBinding)
        bind<PushNotificationsApi>() with provider(PushNotificationsApiBinding)
        bind<IFirebasePanda>() with provider(FirebasePandaBinding)
        bind<IApiPanda>() with provider(PostOrderToPandaBinding)

        // Back ends
        bind<APIIikoInterface>() with provider { APIIikoInterface.createApi() }
        bind<APIIikoObservers>() with provider(APIIikoObserversBinding)
        bind<IPlaziusAPI>() with provider { IPlaziusAPI.createApi() }
        // Asking for APIInterfacePoster yields a fresh APIPosterObservers each time;
        // APIPosterObservers has no binding of its own here, so it is reached only through this
        // interface type.
        bind<APIInterfacePoster>() with provider { APIPosterObservers() }
        // IDataBaseUseCase is built by PosterBinding on every lookup.
        bind<IDataBaseUseCase>() with provider(PosterBinding)
        bind<IThinkersAPI>() with provider(IThinkersApiBinding)
        bind<CardPrApi>() with provider(CardPrApiBinding)
        bind<SmartTouchApi>() with provider(SmartTouchApiBinding)
        bind<RKeeperApi>() with provider { RKeeperApi.createApi() }
        bind<UcsApi>() with provider(UcsApiBinding)
        bind<DlvUcsApi>() with provider(DlvUcsApiBinding)
        // The two IFastOperatorApi interfaces share a simple name, so the import aliases keep V1
        // and V2 as distinct binding types.
        bind<IFastOperatorApiV1>() with provider(FastOperatorV1ApiBinding)
        bind<IFastOperatorApiV2>() with provider(FastOperatorV2ApiBinding)
        bind<IGoogleMapApi>() with provider(IGoogleMapApiBinding)
        // The keys provider is a nested type of IGoogleMapApi and gets its own binding, separate
        // from the API client above.
        bind<IGoogleMapApi.IGoogleMapApiKeysProvider>() with provider(GoogleMapApiKeysProviderBinding)

        // Payments
        bind<ICleverApi>() with provider(CleverApiBinding)
        bind<ILiqPayApi>() with provider(LiqPayApiBinding)
        bind<IUniPayApi>() with provider(UniPayApiBinding)
        bind<IVivaWalletApi>() with provider(VivaWalletApiBinding)
        // The one payment API built with an inline createApi call; the others here go through
        // binding objects.
        bind<IMilliKartApi>() with provider { IMilliKartApi.createApi() }
        bind<IYandexKassaAPI>() with provider(YandexApiBinding)
        bind<WayForPayInterface>() with provider(WayForPayBinding)

        // Local data
        bind<BasketDataBase>() with provider(BasketDataBaseBinding)
        // Each local store and DAO is a provider, so two lookups run its binding twice; any
        // sharing of the underlying database comes from what the binding returns.
        bind<WishListDataBase>() with provider(WishListDataBaseBinding)
        bind<ISaveAddressDataBase>() with provider(SaveAddressDataBaseBinding)
        bind<IDatabaseDelivery>() with provider(DatabaseDeliveryBinding)
        bind<IBasketRepository>() with provider(BasketBinding)
        bind<BasketUseCase>() with provider(BasketUseCaseBinding)
        // Bound as a provider, so the container keeps no instance of its own;
        // IDataBaseUseCase.productList skips the container and calls
        // ProductListSingleton.getInstance() directly.
        bind<ProductListSingleton>() with provider(ProductListSingletonBinding)
        bind<ProductDao>() with provider(ProductDaoBinding)
        bind<LastNotificationIdDao>() with provider(LastNotificationIdDaoBinding)
        bind<INotificationRepository>() with provider(NotificationRepositoryBinding)
        bind<IPredictionRepository>() with provider(PredictionRepositoryBinding)
    }
}
