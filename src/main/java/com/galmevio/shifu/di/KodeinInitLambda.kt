package com.galmevio.shifu.di

import android.app.KeyguardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.view.inputmethod.InputMethodManager
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.bindings.ProviderBinding
import com.github.salomonbrys.kodein.bindings.SingletonBinding
import com.github.salomonbrys.kodein.generic
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Scheduler
import com.galmevio.shifu.data.dbSQL.impl.DBHelper
import com.galmevio.shifu.data.room.AppDatabase
import com.galmevio.shifu.di.modules.AnalyticModule
import com.galmevio.shifu.di.modules.DataRepositoryModule
import com.galmevio.shifu.di.modules.FlavorModule
import com.galmevio.shifu.di.modules.GlideModule

/**
 * Registers the application bindings on the builder, then imports the feature modules.
 */
internal class KodeinInitLambda(private val context: Context) : (Kodein.Builder) -> Unit {

    /**
     * Every binding is registered before the modules are imported, so the imported modules can
     * resolve these types.
     */
    override fun invoke(builder: Kodein.Builder) {
        run {
            val v1: NoArgBindingKodein.() -> Context = {context}
            // Singleton: the bound value is always the same Context given to the constructor, and
            // lambdas that call instance<Context>() receive it.
            builder.Bind(generic<Context>(), null, null).with(SingletonBinding(generic<Context>(), v1))
        }
        run {
            // As a singleton, the whole app shares one SharedPreferences handle for "shared_prefs".
            val v2: NoArgBindingKodein.() -> SharedPreferences = {instance<Context>().getSharedPreferences("shared_prefs", Context.MODE_PRIVATE)}
            builder.Bind(generic<SharedPreferences>(), null, null).with(SingletonBinding(generic<SharedPreferences>(), v2))
        }
        run {
            // Provider binding: each lookup builds a new ContextWrapperFactory around the
            // singleton Context.
            val v3: NoArgBindingKodein.() -> ContextWrapperFactory = {ContextWrapperFactory(instance<Context>())}
            builder.Bind(generic<ContextWrapperFactory>(), null, null).with(ProviderBinding(generic<ContextWrapperFactory>(), v3))
        }
        run {
            // This factory gets providers, not instances, so Context and ContextWrapperFactory are
            // only resolved when the factory calls them. Each call to the ContextWrapperFactory
            // provider yields a new wrapper.
            val v4: NoArgBindingKodein.() -> AlertFragmentFactory = {AlertFragmentFactory(provider<Context>(), provider<ContextWrapperFactory>())}
            builder.Bind(generic<AlertFragmentFactory>(), null, null).with(ProviderBinding(generic<AlertFragmentFactory>(), v4))
        }
        run {
            // ContextWrapper is not bound here, so this provider can only resolve if one of the
            // imported modules binds it. Because resolution is lazy, a missing binding fails only
            // when Toast calls the provider, not when the graph is built.
            val v5: NoArgBindingKodein.() -> Toast = {Toast(provider<ContextWrapper>())}
            builder.Bind(generic<Toast>(), null, null).with(ProviderBinding(generic<Toast>(), v5))
        }
        run {
            // ToastProvider keeps a provider of Toast, so every call through it builds a fresh
            // Toast and a fresh ContextWrapper lookup.
            val v6: NoArgBindingKodein.() -> ToastProvider = {ToastProvider(provider<Toast>())}
            builder.Bind(generic<ToastProvider>(), null, null).with(ProviderBinding(generic<ToastProvider>(), v6))
        }
        run {
            val v7: NoArgBindingKodein.() -> SnackBarFactory = {SnackBarFactory(provider<Context>())}
            builder.Bind(generic<SnackBarFactory>(), null, null).with(ProviderBinding(generic<SnackBarFactory>(), v7))
        }
        run {
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE. The cast throws
            // ClassCastException if the service is absent, since getSystemService returns null and
            // the cast is non-null. The result is cached once as a singleton.
            val v8: NoArgBindingKodein.() -> InputMethodManager = {instance<Context>().getSystemService("input_method") as InputMethodManager}
            builder.Bind(generic<InputMethodManager>(), null, null).with(SingletonBinding(generic<InputMethodManager>(), v8))
        }
        run {
            val v9: NoArgBindingKodein.() -> NetworkInfoImpl = {NetworkInfoImpl(provider<Context>())}
            builder.Bind(generic<NetworkInfoImpl>(), null, null).with(ProviderBinding(generic<NetworkInfoImpl>(), v9))
        }
        run {
            val v10: NoArgBindingKodein.() -> StringUtilsImpl = {StringUtilsImpl(provider<Context>())}
            builder.Bind(generic<StringUtilsImpl>(), null, null).with(ProviderBinding(generic<StringUtilsImpl>(), v10))
        }
        run {
            val v11: NoArgBindingKodein.() -> HttpStatusCodeMapperImpl = {HttpStatusCodeMapperImpl(provider<StringUtilsImpl>())}
            builder.Bind(generic<HttpStatusCodeMapperImpl>(), null, null).with(ProviderBinding(generic<HttpStatusCodeMapperImpl>(), v11))
        }
        run {
            // "keyguard" is the value of Context.KEYGUARD_SERVICE. Unlike InputMethodManager, this
            // is a provider binding, so getSystemService runs on every lookup. The same non-null
            // cast applies.
            val v12: NoArgBindingKodein.() -> KeyguardManager = {instance<Context>().getSystemService("keyguard") as KeyguardManager}
            builder.Bind(generic<KeyguardManager>(), null, null).with(ProviderBinding(generic<KeyguardManager>(), v12))
        }
        run {
            val v13: NoArgBindingKodein.() -> FingerAPIVersionCheckerImpl = {FingerAPIVersionCheckerImpl()}
            builder.Bind(generic<FingerAPIVersionCheckerImpl>(), null, null).with(ProviderBinding(generic<FingerAPIVersionCheckerImpl>(), v13))
        }
        run {
            val v14: NoArgBindingKodein.() -> ValidateInstalledModulesImpl = {ValidateInstalledModulesImpl(provider<Context>())}
            builder.Bind(generic<ValidateInstalledModulesImpl>(), null, null).with(ProviderBinding(generic<ValidateInstalledModulesImpl>(), v14))
        }
        run {
            val v15: NoArgBindingKodein.() -> ResourceProviderImpl = {ResourceProviderImpl(provider<Context>())}
            builder.Bind(generic<ResourceProviderImpl>(), null, null).with(ProviderBinding(generic<ResourceProviderImpl>(), v15))
        }
        run {
            val v16: NoArgBindingKodein.() -> PrefManagerImpl = {PrefManagerImpl(provider<SharedPreferences>())}
            builder.Bind(generic<PrefManagerImpl>(), null, null).with(ProviderBinding(generic<PrefManagerImpl>(), v16))
        }
        run {
            val v17: NoArgBindingKodein.() -> ImageToNetworkA11YFactory = {ImageToNetworkA11YFactory(provider<Context>())}
            builder.Bind(generic<ImageToNetworkA11YFactory>(), null, null).with(ProviderBinding(generic<ImageToNetworkA11YFactory>(), v17))
        }
        run {
            val v18: NoArgBindingKodein.() -> NetworkConnectionManagerImpl = {NetworkConnectionManagerImpl(provider<Context>())}
            builder.Bind(generic<NetworkConnectionManagerImpl>(), null, null).with(ProviderBinding(generic<NetworkConnectionManagerImpl>(), v18))
        }
        run {
            // UzhhorodTimeUtiImpl and AuthInterceptorRxImpl.UpdateTokenInterface have no binding
            // here, so they must come from an imported module. Passing providers also lets the
            // interceptor depend on types that are registered later.
            val v19: NoArgBindingKodein.() -> AuthInterceptorRxImpl = {AuthInterceptorRxImpl(provider<UzhhorodTimeUtiImpl>(), provider<PrefManagerImpl>(), provider<AuthInterceptorRxImpl.UpdateTokenInterface>())}
            builder.Bind(generic<AuthInterceptorRxImpl>(), null, null).with(ProviderBinding(generic<AuthInterceptorRxImpl>(), v19))
        }
        run {
            val v20: NoArgBindingKodein.() -> CustomApiInterceptorDelegate = {CustomApiInterceptorDelegate(provider<HttpStatusCodeMapperImpl>(), provider<ConverterWrapper>())}
            builder.Bind(generic<CustomApiInterceptorDelegate>(), null, null).with(ProviderBinding(generic<CustomApiInterceptorDelegate>(), v20))
        }
        run {
            val v21: NoArgBindingKodein.() -> EndPointSelectorImpl = {EndPointSelectorImpl(provider<PrefManagerImpl>(), provider<Context>())}
            builder.Bind(generic<EndPointSelectorImpl>(), null, null).with(ProviderBinding(generic<EndPointSelectorImpl>(), v21))
        }
        run {
            val v22: NoArgBindingKodein.() -> ConverterWrapper = {ConverterWrapper()}
            builder.Bind(generic<ConverterWrapper>(), null, null).with(ProviderBinding(generic<ConverterWrapper>(), v22))
        }
        run {
            // This binding calls instance, not provider, so a ConverterWrapper is built eagerly
            // each time this delegate is created. ConverterWrapper is a provider binding, so each
            // delegate gets its own.
            val v23: NoArgBindingKodein.() -> NetworkInterceptorDelegate = {NetworkInterceptorDelegate(instance<ConverterWrapper>())}
            builder.Bind(generic<NetworkInterceptorDelegate>(), null, null).with(ProviderBinding(generic<NetworkInterceptorDelegate>(), v23))
        }
        run {
            val v24: NoArgBindingKodein.() -> EndPointInterceptorDelegate = {EndPointInterceptorDelegate(provider<EndPointSelectorImpl>())}
            builder.Bind(generic<EndPointInterceptorDelegate>(), null, null).with(ProviderBinding(generic<EndPointInterceptorDelegate>(), v24))
        }
        run {
            // Timber.Tree is not bound here, so the logging interceptor resolves only if an
            // imported module supplies one.
            val v25: NoArgBindingKodein.() -> HttpLoggingInterceptor = {HttpLoggingInterceptor(provider<Timber.Tree>())}
            builder.Bind(generic<HttpLoggingInterceptor>(), null, null).with(ProviderBinding(generic<HttpLoggingInterceptor>(), v25))
        }
        run {
            // This binding makes the untagged Scheduler an alias for the one tagged "IO". Because
            // it is a provider binding, each lookup re-resolves the tagged instance rather than
            // caching it. The "IO" and "MAIN" tagged Schedulers must be bound elsewhere, or every
            // untagged lookup fails.
            val v26: NoArgBindingKodein.() -> Scheduler = {instance<Scheduler>(tag = "IO")}
            builder.Bind(generic<Scheduler>(), null, null).with(ProviderBinding(generic<Scheduler>(), v26))
        }
        run {
            val v27: NoArgBindingKodein.() -> RxJavaCallAdapterFactory = {RxJavaCallAdapterFactory.create()}
            builder.Bind(generic<RxJavaCallAdapterFactory>(), null, null).with(ProviderBinding(generic<RxJavaCallAdapterFactory>(), v27))
        }
        run {
            val v28: NoArgBindingKodein.() -> ClientLogsApi = {ClientLogsApi()}
            builder.Bind(generic<ClientLogsApi>(), null, null).with(ProviderBinding(generic<ClientLogsApi>(), v28))
        }
        run {
            // Tracker is bound to ClientLogsTracker. The FabricTracker below is a separate binding
            // that does not replace it.
            val v29: NoArgBindingKodein.() -> Tracker = {ClientLogsTracker(provider<ClientLogsApi>(), provider<UuidGenerator>())}
            builder.Bind(generic<Tracker>(), null, null).with(ProviderBinding(generic<Tracker>(), v29))
        }
        run {
            val v30: NoArgBindingKodein.() -> BuildInfo = {BuildInfo()}
            builder.Bind(generic<BuildInfo>(), null, null).with(ProviderBinding(generic<BuildInfo>(), v30))
        }
        run {
            // Answers.getInstance() is read once, when the singleton is first requested.
            // FirebaseAnalytics is resolved from another module.
            val v31: NoArgBindingKodein.() -> FabricTracker = {FabricTracker(Answers.getInstance(), instance<FirebaseAnalytics>())}
            builder.Bind(generic<FabricTracker>(), null, null).with(SingletonBinding(generic<FabricTracker>(), v31))
        }
        run {
            // AuthStorage is a provider, so each lookup builds a new AuthStorageImpl. Any state it
            // keeps must live in the shared AppDatabase singleton, not in the object.
            val v32: NoArgBindingKodein.() -> AuthStorage = {AuthStorageImpl(instance<AppDatabase>())}
            builder.Bind(generic<AuthStorage>(), null, null).with(ProviderBinding(generic<AuthStorage>(), v32))
        }
        run {
            // The view-model factories below all take the Scheduler tagged "MAIN", not the
            // untagged IO alias. They resolve their dependencies eagerly with instance, so every
            // binding they name must exist when a factory is requested.
            val v33: NoArgBindingKodein.() -> OnboardingViewModelFactory = {OnboardingViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<AuthStorage>())}
            builder.Bind(generic<OnboardingViewModelFactory>(), null, null).with(ProviderBinding(generic<OnboardingViewModelFactory>(), v33))
        }
        run {
            val v34: NoArgBindingKodein.() -> TerminationViewModelFactory = {TerminationViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<AuthStorage>())}
            builder.Bind(generic<TerminationViewModelFactory>(), null, null).with(ProviderBinding(generic<TerminationViewModelFactory>(), v34))
        }
        run {
            val v35: NoArgBindingKodein.() -> DevDebugViewModelFactory = {DevDebugViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<DevDebugRequestDetailsInteractor>(), instance<DevDebugRequestFailureInteractor>(), instance<DevDebugSelectRequestUrlInteractor>(), instance<Tracker>())}
            builder.Bind(generic<DevDebugViewModelFactory>(), null, null).with(ProviderBinding(generic<DevDebugViewModelFactory>(), v35))
        }
        run {
            val v36: NoArgBindingKodein.() -> AuthorizeViewModelFactory = {AuthorizeViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<AuthorizeInteractor>(), instance<AuthStorage>())}
            builder.Bind(generic<AuthorizeViewModelFactory>(), null, null).with(ProviderBinding(generic<AuthorizeViewModelFactory>(), v36))
        }
        run {
            val v37: NoArgBindingKodein.() -> ProposeImportViewModelFactory = {ProposeImportViewModelFactory(instance<EventQueueInteractor>(), instance<ProposeImportSingleEventInteractor>(), instance<CommunityRepository>(), instance<Scheduler>(tag = "MAIN"))}
            builder.Bind(generic<ProposeImportViewModelFactory>(), null, null).with(ProviderBinding(generic<ProposeImportViewModelFactory>(), v37))
        }
        run {
            val v38: NoArgBindingKodein.() -> CurrentHistoryViewModelFactory = {CurrentHistoryViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<HistoryInteractor>(), instance<CurrentHistoryNewSearchInteractor>(), instance<PrefManagerImpl>(), instance<UzhhorodTimeUti>())}
            builder.Bind(generic<CurrentHistoryViewModelFactory>(), null, null).with(ProviderBinding(generic<CurrentHistoryViewModelFactory>(), v38))
        }
        run {
            val v39: NoArgBindingKodein.() -> HistoryNewViewModelFactory = {HistoryNewViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<HistoryInteractor>(), instance<CurrentHistoryNewSearchInteractor>(), instance<PrefManagerImpl>(), instance<UzhhorodTimeUti>())}
            builder.Bind(generic<HistoryNewViewModelFactory>(), null, null).with(ProviderBinding(generic<HistoryNewViewModelFactory>(), v39))
        }
        run {
            val v40: NoArgBindingKodein.() -> HistoryViewModelFactory = {HistoryViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<HistoryInteractor>(), instance<MapMarkerSelectInteractor>(), instance<UserStateInfoInteractor>(), instance<PrefManagerImpl>())}
            builder.Bind(generic<HistoryViewModelFactory>(), null, null).with(ProviderBinding(generic<HistoryViewModelFactory>(), v40))
        }
        run {
            val v41: NoArgBindingKodein.() -> SettingsParentViewModelFactory = {SettingsParentViewModelFactory(instance<EventQueueInteractor>(), instance<SettingsParentInteractor>(), instance<Scheduler>(tag = "MAIN"))}
            builder.Bind(generic<SettingsParentViewModelFactory>(), null, null).with(ProviderBinding(generic<SettingsParentViewModelFactory>(), v41))
        }
        run {
            val v42: NoArgBindingKodein.() -> ProfileViewModelFactory = {ProfileViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<ProfileInteractor>(), instance<ProfileNewPhotoInteractor>(), instance<ProfileRegionInteractor>(), instance<PrefManagerImpl>())}
            builder.Bind(generic<ProfileViewModelFactory>(), null, null).with(ProviderBinding(generic<ProfileViewModelFactory>(), v42))
        }
        run {
            val v43: NoArgBindingKodein.() -> CurrentEventViewModelFactory = {CurrentEventViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<CurrentEventDataInteractor>(), instance<CurrentEventHandleActionInteractor>())}
            builder.Bind(generic<CurrentEventViewModelFactory>(), null, null).with(ProviderBinding(generic<CurrentEventViewModelFactory>(), v43))
        }
        run {
            val v44: NoArgBindingKodein.() -> CurrentHistoryNewViewModelFactory = {CurrentHistoryNewViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<CurrentHistoryNewDataInteractor>(), instance<CurrentHistoryNewSearchInteractor>())}
            builder.Bind(generic<CurrentHistoryNewViewModelFactory>(), null, null).with(ProviderBinding(generic<CurrentHistoryNewViewModelFactory>(), v44))
        }
        run {
            val v45: NoArgBindingKodein.() -> AppDatabaseFactory = {AppDatabaseFactory()}
            // This is a singleton so that AppDatabase below always builds from one factory object.
            builder.Bind(generic<AppDatabaseFactory>(), null, null).with(SingletonBinding(generic<AppDatabaseFactory>(), v45))
        }
        run {
            // DBHelper captures the constructor's context directly instead of going through
            // instance<Context>(). Both paths give the same object.
            val v46: NoArgBindingKodein.() -> DBHelper = {DBHelper(context)}
            builder.Bind(generic<DBHelper>(), null, null).with(SingletonBinding(generic<DBHelper>(), v46))
        }
        run {
            val v47: NoArgBindingKodein.() -> DataApiMapper = {DataApiMapper()}
            builder.Bind(generic<DataApiMapper>(), null, null).with(ProviderBinding(generic<DataApiMapper>(), v47))
        }
        run {
            val v48: NoArgBindingKodein.() -> DataDbMapper = {DataDbMapper()}
            builder.Bind(generic<DataDbMapper>(), null, null).with(ProviderBinding(generic<DataDbMapper>(), v48))
        }
        run {
            val v49: NoArgBindingKodein.() -> EventsMapper = {EventsMapper()}
            builder.Bind(generic<EventsMapper>(), null, null).with(ProviderBinding(generic<EventsMapper>(), v49))
        }
        run {
            val v50: NoArgBindingKodein.() -> UserInfoMapper = {UserInfoMapper()}
            builder.Bind(generic<UserInfoMapper>(), null, null).with(ProviderBinding(generic<UserInfoMapper>(), v50))
        }
        run {
            // UserRoleMapper receives a provider, so each use of it can get a new UserInfoMapper.
            val v51: NoArgBindingKodein.() -> UserRoleMapper = {UserRoleMapper(provider<UserInfoMapper>())}
            builder.Bind(generic<UserRoleMapper>(), null, null).with(ProviderBinding(generic<UserRoleMapper>(), v51))
        }
        run {
            val v52: NoArgBindingKodein.() -> RequestMapper = {RequestMapper()}
            builder.Bind(generic<RequestMapper>(), null, null).with(ProviderBinding(generic<RequestMapper>(), v52))
        }
        run {
            val v53: NoArgBindingKodein.() -> CommentsMapper = {CommentsMapper()}
            builder.Bind(generic<CommentsMapper>(), null, null).with(ProviderBinding(generic<CommentsMapper>(), v53))
        }
        run {
            val v54: NoArgBindingKodein.() -> ImageListMapper = {ImageListMapper()}
            builder.Bind(generic<ImageListMapper>(), null, null).with(ProviderBinding(generic<ImageListMapper>(), v54))
        }
        run {
            val v55: NoArgBindingKodein.() -> SuggestionsMapper = {SuggestionsMapper()}
            builder.Bind(generic<SuggestionsMapper>(), null, null).with(ProviderBinding(generic<SuggestionsMapper>(), v55))
        }
        run {
            val v56: NoArgBindingKodein.() -> ClientLogsMapper = {ClientLogsMapper()}
            builder.Bind(generic<ClientLogsMapper>(), null, null).with(ProviderBinding(generic<ClientLogsMapper>(), v56))
        }
        run {
            val v57: NoArgBindingKodein.() -> SettingsMapper = {SettingsMapper()}
            builder.Bind(generic<SettingsMapper>(), null, null).with(ProviderBinding(generic<SettingsMapper>(), v57))
        }
        run {
            val v58: NoArgBindingKodein.() -> UserStateReadMapper = {UserStateReadMapper()}
            builder.Bind(generic<UserStateReadMapper>(), null, null).with(ProviderBinding(generic<UserStateReadMapper>(), v58))
        }
        run {
            val v59: NoArgBindingKodein.() -> UzuImageApiMapper = {UzuImageApiMapper()}
            builder.Bind(generic<UzuImageApiMapper>(), null, null).with(ProviderBinding(generic<UzuImageApiMapper>(), v59))
        }
        run {
            val v60: NoArgBindingKodein.() -> ShortInfoMapper = {ShortInfoMapper()}
            builder.Bind(generic<ShortInfoMapper>(), null, null).with(ProviderBinding(generic<ShortInfoMapper>(), v60))
        }
        run {
            val v61: NoArgBindingKodein.() -> DataMapperDb = {DataMapperDb()}
            builder.Bind(generic<DataMapperDb>(), null, null).with(ProviderBinding(generic<DataMapperDb>(), v61))
        }
        run {
            // The database is created once, on first request, from the bound factory and the
            // application Context. Every DAO source and repository that asks for
            // instance<AppDatabase>() shares this single instance.
            val v62: NoArgBindingKodein.() -> AppDatabase = {instance<AppDatabaseFactory>().create(instance<Context>())}
            builder.Bind(generic<AppDatabase>(), null, null).with(SingletonBinding(generic<AppDatabase>(), v62))
        }
        run {
            // The mappers are passed as providers but the database as an instance. The database is
            // therefore opened as soon as a DAO source is built.
            val v63: NoArgBindingKodein.() -> ImageUrlDaoSource = {DbImageUrlDaoSource(provider<EventsMapper>(), provider<DataDbMapper>(), instance<AppDatabase>())}
            builder.Bind(generic<ImageUrlDaoSource>(), null, null).with(ProviderBinding(generic<ImageUrlDaoSource>(), v63))
        }
        run {
            val v64: NoArgBindingKodein.() -> CommentsDaoSource = {DbCommentsDaoSource(provider<DataDbMapper>(), instance<AppDatabase>())}
            builder.Bind(generic<CommentsDaoSource>(), null, null).with(ProviderBinding(generic<CommentsDaoSource>(), v64))
        }
        run {
            val v65: NoArgBindingKodein.() -> EventsDaoSource = {DbEventsDaoSource(provider<EventsMapper>(), provider<DataMapperDb>(), instance<AppDatabase>())}
            builder.Bind(generic<EventsDaoSource>(), null, null).with(ProviderBinding(generic<EventsDaoSource>(), v65))
        }
        run {
            val v66: NoArgBindingKodein.() -> SuggestionsDaoSource = {DbSuggestionsDaoSource(provider<DataDbMapper>(), instance<AppDatabase>())}
            builder.Bind(generic<SuggestionsDaoSource>(), null, null).with(ProviderBinding(generic<SuggestionsDaoSource>(), v66))
        }
        run {
            val v67: NoArgBindingKodein.() -> CommentsRepository = {CommentsEventRepositoryImpl(provider<CommentsMapper>(), provider<CommentsApiDataSource>(), provider<RequestDbDataSource>(), provider<CommentsDbDataSource>())}
            builder.Bind(generic<CommentsRepository>(), null, null).with(ProviderBinding(generic<CommentsRepository>(), v67))
        }
        run {
            val v68: NoArgBindingKodein.() -> CommunityRepository = {CommunityRepositoryImpl(provider<SuggestionsApiDataSource>(), provider<SuggestionsDbDataSource>(), provider<RequestDbDataSource>())}
            builder.Bind(generic<CommunityRepository>(), null, null).with(ProviderBinding(generic<CommunityRepository>(), v68))
        }
        run {
            val v69: NoArgBindingKodein.() -> RegionRepository = {RegionRepositoryImpl(provider<RegionsApiDataSource>(), provider<RequestDbDataSource>())}
            builder.Bind(generic<RegionRepository>(), null, null).with(ProviderBinding(generic<RegionRepository>(), v69))
        }
        run {
            val v70: NoArgBindingKodein.() -> MainRequestRepository = {MainRequestRepositoryImpl(provider<MainEventsDataSource>())}
            builder.Bind(generic<MainRequestRepository>(), null, null).with(ProviderBinding(generic<MainRequestRepository>(), v70))
        }
        run {
            val v71: NoArgBindingKodein.() -> UserRepository = {UserRepositoryImpl(instance<AuthStorage>(), provider<UserStateApiDataSource>(), provider<RequestDbDataSource>(), provider<UserInfoApiDataSource>(), provider<UserRoleDbDataSource>(), provider<UserInfoDbDataSource>())}
            builder.Bind(generic<UserRepository>(), null, null).with(ProviderBinding(generic<UserRepository>(), v71))
        }
        run {
            // This repository asks for MainRequestRepositoryImpl, the concrete class, but only the
            // MainRequestRepository interface is bound in this file. Resolution therefore depends
            // on an imported module binding the concrete type.
            val v72: NoArgBindingKodein.() -> CurrentEventRepository = {CurrentEventRepositoryImpl(provider<MainRequestRepositoryImpl>(), instance<AuthStorage>())}
            builder.Bind(generic<CurrentEventRepository>(), null, null).with(ProviderBinding(generic<CurrentEventRepository>(), v72))
        }
        run {
            val v73: NoArgBindingKodein.() -> SettingsRepository = {SettingsEventRepositoryImpl(provider<DataMapperSettings>(), provider<SettingsApiDataSource>(), provider<SettingsDbDataSource>(), provider<RequestDbDataSource>())}
            builder.Bind(generic<SettingsRepository>(), null, null).with(ProviderBinding(generic<SettingsRepository>(), v73))
        }
        run {
            val v74: NoArgBindingKodein.() -> EndPointRepository = {EndPointRepositoryImpl(provider<PingApiDataSource>(), provider<EventsDbDataSource>(), provider<ImagesUrlsDbDataSource>())}
            builder.Bind(generic<EndPointRepository>(), null, null).with(ProviderBinding(generic<EndPointRepository>(), v74))
        }
        run {
            // This builds the same implementation class as CommentsRepository, but as a separate
            // provider, so the two interfaces never share an object.
            val v75: NoArgBindingKodein.() -> CommentListUseCaseRepository = {CommentsEventRepositoryImpl(provider<CommentsMapper>(), provider<CommentsApiDataSource>(), provider<RequestDbDataSource>(), provider<CommentsDbDataSource>())}
            builder.Bind(generic<CommentListUseCaseRepository>(), null, null).with(ProviderBinding(generic<CommentListUseCaseRepository>(), v75))
        }
        run {
            // HistoryRepository, HistoryUseCaseRepository and CurrentHistoryRepository each
            // construct their own HistoryEventRepositoryImpl from identical providers. Each lookup
            // of any of them builds a new object.
            val v76: NoArgBindingKodein.() -> HistoryRepository = {HistoryEventRepositoryImpl(provider<UserStateReadMapper>(), provider<ConfigSettingsDataRepositoryImpl>(), provider<EventsApiDataSource>(), provider<ImagesUrlsDbDataSource>())}
            builder.Bind(generic<HistoryRepository>(), null, null).with(ProviderBinding(generic<HistoryRepository>(), v76))
        }
        run {
            val v77: NoArgBindingKodein.() -> HistoryUseCaseRepository = {HistoryEventRepositoryImpl(provider<UserStateReadMapper>(), provider<ConfigSettingsDataRepositoryImpl>(), provider<EventsApiDataSource>(), provider<ImagesUrlsDbDataSource>())}
            builder.Bind(generic<HistoryUseCaseRepository>(), null, null).with(ProviderBinding(generic<HistoryUseCaseRepository>(), v77))
        }
        run {
            val v78: NoArgBindingKodein.() -> CurrentHistoryRepository = {HistoryEventRepositoryImpl(provider<UserStateReadMapper>(), provider<ConfigSettingsDataRepositoryImpl>(), provider<EventsApiDataSource>(), provider<ImagesUrlsDbDataSource>())}
            builder.Bind(generic<CurrentHistoryRepository>(), null, null).with(ProviderBinding(generic<CurrentHistoryRepository>(), v78))
        }
        run {
            val v79: NoArgBindingKodein.() -> LatestEventsRepository = {LatestEventsRepositoryImpl(provider<UzuImageApiMapper>(), provider<EventsApiDataSource>())}
            builder.Bind(generic<LatestEventsRepository>(), null, null).with(ProviderBinding(generic<LatestEventsRepository>(), v79))
        }
        run {
            val v80: NoArgBindingKodein.() -> ImagesUrlsRepository = {ImagesUrlsRepositoryImp(provider<UzuImageApiMapper>(), provider<UzuImageApiDataSource>())}
            builder.Bind(generic<ImagesUrlsRepository>(), null, null).with(ProviderBinding(generic<ImagesUrlsRepository>(), v80))
        }
        run {
            val v81: NoArgBindingKodein.() -> UserRolesRepository = {UserRoleRepositoryImpl(provider<UserRoleApiDataSource>(), provider<RequestDbDataSource>(), provider<UserRoleDbDataSource>())}
            builder.Bind(generic<UserRolesRepository>(), null, null).with(ProviderBinding(generic<UserRolesRepository>(), v81))
        }
        run {
            val v82: NoArgBindingKodein.() -> LoggingRepository = {LoggingEventRepositoryImpl(provider<ClientLogsMapper>(), provider<LoggingApiDataSource>(), provider<RequestDbDataSource>(), provider<LoggingDbDataSource>())}
            builder.Bind(generic<LoggingRepository>(), null, null).with(ProviderBinding(generic<LoggingRepository>(), v82))
        }
        run {
            val v83: NoArgBindingKodein.() -> AuthorizeRepository = {AuthorizeRepositoryImpl(provider<AuthApiDataSource>(), provider<AuthMapper>(), provider<AuthDbDataSource>())}
            builder.Bind(generic<AuthorizeRepository>(), null, null).with(ProviderBinding(generic<AuthorizeRepository>(), v83))
        }
        run {
            val v84: NoArgBindingKodein.() -> SecretRepository = {SecretRepositoryImpl(provider<SecretApiDataSource>(), provider<SecretDbDataSource>())}
            builder.Bind(generic<SecretRepository>(), null, null).with(ProviderBinding(generic<SecretRepository>(), v84))
        }
        run {
            // Like CurrentEventRepository, this relies on an imported binding for the concrete
            // MainRequestRepositoryImpl.
            val v85: NoArgBindingKodein.() -> MainEventRepository = {MainEventRepositoryImpl(provider<MainRequestRepositoryImpl>())}
            builder.Bind(generic<MainEventRepository>(), null, null).with(ProviderBinding(generic<MainEventRepository>(), v85))
        }
        run {
            val v86: NoArgBindingKodein.() -> CurrentHistoryNewRepository = {HistoryEventNewRepositoryImpl(provider<ConfigSettingsDataRepositoryImpl>(), provider<EventsApiDataSource>(), provider<MapMarkerInfoDbDataSource>(), provider<ImagesUrlsDbDataSource>(), instance<AppDatabase>())}
            builder.Bind(generic<CurrentHistoryNewRepository>(), null, null).with(ProviderBinding(generic<CurrentHistoryNewRepository>(), v86))
        }
        run {
            val v87: NoArgBindingKodein.() -> HistoryNewRepository = {HistoryNewRepositoryImpl(provider<EventsApiDataSource>(), provider<MapMarkerInfoDbDataSource>(), instance<AppDatabase>(), provider<ConfigSettingsDataRepositoryImpl>())}
            builder.Bind(generic<HistoryNewRepository>(), null, null).with(ProviderBinding(generic<HistoryNewRepository>(), v87))
        }
        run {
            val v88: NoArgBindingKodein.() -> ClignosRepository = {ClignosRepositoryImpl(provider<RequestDbDataSource>(), provider<ClignosSitesApiDataSource>(), provider<ClignosSitesDbDataSource>())}
            builder.Bind(generic<ClignosRepository>(), null, null).with(ProviderBinding(generic<ClignosRepository>(), v88))
        }
        run {
            val v89: NoArgBindingKodein.() -> DBManager = {DBManagerImpl(instance<AppDatabase>())}
            // DBManager is a singleton, so it is built once and holds the shared AppDatabase.
            builder.Bind(generic<DBManager>(), null, null).with(SingletonBinding(generic<DBManager>(), v89))
        }
        // The second argument is allowOverride. For these three modules it is false, so a module
        // that rebinds any type already registered above makes building the container fail.
        builder.import(GlideModule.module, false)
        builder.import(AnalyticModule.module, false)
        builder.import(DataRepositoryModule.module, false)
        // FlavorModule is imported with allowOverride set to true and comes last, so its bindings
        // may replace any earlier binding of the same type.
        builder.import(FlavorModule.module, true)
    }
}
