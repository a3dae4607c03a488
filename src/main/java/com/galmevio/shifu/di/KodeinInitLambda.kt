/*
 * Fills a Kodein builder with the application's bindings when invoked with it, taking the Context
 * given to the constructor as the root of the graph. Each binding wraps a lambda that runs only
 * when its type is retrieved. SingletonBinding runs the lambda once and caches the result.
 * ProviderBinding runs it again on every retrieval, so most helpers, mappers, data sources and
 * repositories are new objects each time, while the context, preferences, input method manager,
 * database and a few others are shared. Inside a lambda, instance<T>() resolves a dependency at
 * once, and provider<T>() passes on a function that resolves it each time it is called.
 */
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
     * Kodein calls this while building the container. It only registers lambdas and runs none of
     * them, so a type that nothing binds shows up later as a lookup failure when something
     * retrieves it, not here. Lookups happen at retrieval, so the order of bindings in this method
     * does not matter: a lambda near the top may use a type bound near the bottom.
     */
    override fun invoke(builder: Kodein.Builder) {
        // Each run block keeps its factory lambda local, so the name factory can be reused. Bind
        // receives the type token with no tag, and the binding object passed to with decides
        // whether the result is cached.
        run {
            // Builds nothing and hands back the constructor's context, so every
            // instance<Context>() and provider<Context>() in the container yields that same
            // object.
            val factory: NoArgBindingKodein.() -> Context = {context}
            builder.Bind(generic<Context>(), null, null).with(SingletonBinding(generic<Context>(), factory))
        }
        run {
            // As a singleton, the whole app shares one SharedPreferences handle for "shared_prefs".
            val factory: NoArgBindingKodein.() -> SharedPreferences = {instance<Context>().getSharedPreferences("shared_prefs", Context.MODE_PRIVATE)}
            builder.Bind(generic<SharedPreferences>(), null, null).with(SingletonBinding(generic<SharedPreferences>(), factory))
        }
        run {
            // This is a provider binding, so every retrieval creates a new ContextWrapperFactory,
            // although each one wraps the singleton Context bound above.
            val factory: NoArgBindingKodein.() -> ContextWrapperFactory = {ContextWrapperFactory(instance<Context>())}
            builder.Bind(generic<ContextWrapperFactory>(), null, null).with(ProviderBinding(generic<ContextWrapperFactory>(), factory))
        }
        run {
            // Both dependencies are passed as provider lambdas. AlertFragmentFactory therefore
            // resolves the Context, and gets a fresh ContextWrapperFactory, only when it calls
            // them, not when it is constructed.
            val factory: NoArgBindingKodein.() -> AlertFragmentFactory = {AlertFragmentFactory(provider<Context>(), provider<ContextWrapperFactory>())}
            builder.Bind(generic<AlertFragmentFactory>(), null, null).with(ProviderBinding(generic<AlertFragmentFactory>(), factory))
        }
        run {
            // Kodein keys bindings by exact type, so provider<ContextWrapper>() looks up a key
            // that differs from the Context bound above. It is resolved only when Toast invokes
            // the lambda.
            val factory: NoArgBindingKodein.() -> Toast = {Toast(provider<ContextWrapper>())}
            builder.Bind(generic<Toast>(), null, null).with(ProviderBinding(generic<Toast>(), factory))
        }
        run {
            // The chain runs ToastProvider, then Toast, then ContextWrapper, and every link is
            // lazy, so building a ToastProvider resolves none of the others.
            val factory: NoArgBindingKodein.() -> ToastProvider = {ToastProvider(provider<Toast>())}
            builder.Bind(generic<ToastProvider>(), null, null).with(ProviderBinding(generic<ToastProvider>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> SnackBarFactory = {SnackBarFactory(provider<Context>())}
            builder.Bind(generic<SnackBarFactory>(), null, null).with(ProviderBinding(generic<SnackBarFactory>(), factory))
        }
        run {
            // Singleton: getSystemService runs once, on first retrieval, and the result is shared.
            // If the service came back null, the cast would throw and that first retrieval would
            // fail.
            val factory: NoArgBindingKodein.() -> InputMethodManager = {instance<Context>().getSystemService("input_method") as InputMethodManager}
            builder.Bind(generic<InputMethodManager>(), null, null).with(SingletonBinding(generic<InputMethodManager>(), factory))
        }
        run {
            // The network info, string utils, module validator, resource provider, image factory
            // and connection manager bindings all take the Context through a provider. Each call
            // resolves to the singleton Context above.
            val factory: NoArgBindingKodein.() -> NetworkInfoImpl = {NetworkInfoImpl(provider<Context>())}
            builder.Bind(generic<NetworkInfoImpl>(), null, null).with(ProviderBinding(generic<NetworkInfoImpl>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> StringUtilsImpl = {StringUtilsImpl(provider<Context>())}
            builder.Bind(generic<StringUtilsImpl>(), null, null).with(ProviderBinding(generic<StringUtilsImpl>(), factory))
        }
        run {
            // HttpStatusCodeMapperImpl and StringUtilsImpl are both keyed by their concrete Impl
            // types. A request for some other type, such as an interface they implement, would not
            // match these keys.
            val factory: NoArgBindingKodein.() -> HttpStatusCodeMapperImpl = {HttpStatusCodeMapperImpl(provider<StringUtilsImpl>())}
            builder.Bind(generic<HttpStatusCodeMapperImpl>(), null, null).with(ProviderBinding(generic<HttpStatusCodeMapperImpl>(), factory))
        }
        run {
            // Unlike the input method manager above, this is a provider binding, so
            // getSystemService("keyguard") runs again on every retrieval.
            val factory: NoArgBindingKodein.() -> KeyguardManager = {instance<Context>().getSystemService("keyguard") as KeyguardManager}
            builder.Bind(generic<KeyguardManager>(), null, null).with(ProviderBinding(generic<KeyguardManager>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> FingerAPIVersionCheckerImpl = {FingerAPIVersionCheckerImpl()}
            builder.Bind(generic<FingerAPIVersionCheckerImpl>(), null, null).with(ProviderBinding(generic<FingerAPIVersionCheckerImpl>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> ValidateInstalledModulesImpl = {ValidateInstalledModulesImpl(provider<Context>())}
            builder.Bind(generic<ValidateInstalledModulesImpl>(), null, null).with(ProviderBinding(generic<ValidateInstalledModulesImpl>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> ResourceProviderImpl = {ResourceProviderImpl(provider<Context>())}
            builder.Bind(generic<ResourceProviderImpl>(), null, null).with(ProviderBinding(generic<ResourceProviderImpl>(), factory))
        }
        run {
            // A new PrefManagerImpl is built per retrieval. Its provider resolves to the singleton
            // SharedPreferences, so every PrefManagerImpl ends up with the same preferences
            // handle.
            val factory: NoArgBindingKodein.() -> PrefManagerImpl = {PrefManagerImpl(provider<SharedPreferences>())}
            builder.Bind(generic<PrefManagerImpl>(), null, null).with(ProviderBinding(generic<PrefManagerImpl>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> ImageToNetworkA11YFactory = {ImageToNetworkA11YFactory(provider<Context>())}
            builder.Bind(generic<ImageToNetworkA11YFactory>(), null, null).with(ProviderBinding(generic<ImageToNetworkA11YFactory>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> NetworkConnectionManagerImpl = {NetworkConnectionManagerImpl(provider<Context>())}
            builder.Bind(generic<NetworkConnectionManagerImpl>(), null, null).with(ProviderBinding(generic<NetworkConnectionManagerImpl>(), factory))
        }
        run {
            // All three dependencies are lazy, so none of them is looked up until
            // AuthInterceptorRxImpl calls its provider. UzhhorodTimeUtiImpl is a separate key from
            // the UzhhorodTimeUti that the history view-model factories ask for below.
            val factory: NoArgBindingKodein.() -> AuthInterceptorRxImpl = {AuthInterceptorRxImpl(provider<UzhhorodTimeUtiImpl>(), provider<PrefManagerImpl>(), provider<AuthInterceptorRxImpl.UpdateTokenInterface>())}
            builder.Bind(generic<AuthInterceptorRxImpl>(), null, null).with(ProviderBinding(generic<AuthInterceptorRxImpl>(), factory))
        }
        run {
            // This delegate takes ConverterWrapper as a provider. ConverterWrapper is a provider
            // binding, so each call of that lambda yields a new ConverterWrapper.
            val factory: NoArgBindingKodein.() -> CustomApiInterceptorDelegate = {CustomApiInterceptorDelegate(provider<HttpStatusCodeMapperImpl>(), provider<ConverterWrapper>())}
            builder.Bind(generic<CustomApiInterceptorDelegate>(), null, null).with(ProviderBinding(generic<CustomApiInterceptorDelegate>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> EndPointSelectorImpl = {EndPointSelectorImpl(provider<PrefManagerImpl>(), provider<Context>())}
            builder.Bind(generic<EndPointSelectorImpl>(), null, null).with(ProviderBinding(generic<EndPointSelectorImpl>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> ConverterWrapper = {ConverterWrapper()}
            builder.Bind(generic<ConverterWrapper>(), null, null).with(ProviderBinding(generic<ConverterWrapper>(), factory))
        }
        run {
            // Unlike the delegate above, instance<ConverterWrapper>() runs while this delegate is
            // being built. Each new NetworkInterceptorDelegate therefore receives one
            // ConverterWrapper of its own, fixed for its lifetime.
            val factory: NoArgBindingKodein.() -> NetworkInterceptorDelegate = {NetworkInterceptorDelegate(instance<ConverterWrapper>())}
            builder.Bind(generic<NetworkInterceptorDelegate>(), null, null).with(ProviderBinding(generic<NetworkInterceptorDelegate>(), factory))
        }
        run {
            // The selector arrives lazily, and EndPointSelectorImpl is a provider binding, so each
            // call the delegate makes to its provider builds a new selector.
            val factory: NoArgBindingKodein.() -> EndPointInterceptorDelegate = {EndPointInterceptorDelegate(provider<EndPointSelectorImpl>())}
            builder.Bind(generic<EndPointInterceptorDelegate>(), null, null).with(ProviderBinding(generic<EndPointInterceptorDelegate>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> HttpLoggingInterceptor = {HttpLoggingInterceptor(provider<Timber.Tree>())}
            builder.Bind(generic<HttpLoggingInterceptor>(), null, null).with(ProviderBinding(generic<HttpLoggingInterceptor>(), factory))
        }
        run {
            // The untagged Scheduler key forwards to the binding tagged "IO", so asking for a
            // plain Scheduler yields whatever "IO" resolves to. The forwarding lookup repeats on
            // every retrieval. The view-model factories below ask for tag "MAIN" explicitly, which
            // is a different key.
            val factory: NoArgBindingKodein.() -> Scheduler = {instance<Scheduler>(tag = "IO")}
            builder.Bind(generic<Scheduler>(), null, null).with(ProviderBinding(generic<Scheduler>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> RxJavaCallAdapterFactory = {RxJavaCallAdapterFactory.create()}
            builder.Bind(generic<RxJavaCallAdapterFactory>(), null, null).with(ProviderBinding(generic<RxJavaCallAdapterFactory>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> ClientLogsApi = {ClientLogsApi()}
            builder.Bind(generic<ClientLogsApi>(), null, null).with(ProviderBinding(generic<ClientLogsApi>(), factory))
        }
        run {
            // Code that asks for the Tracker interface receives a ClientLogsTracker, which gets
            // ClientLogsApi and UuidGenerator lazily. The debug view-model factory below receives
            // one of these through instance<Tracker>().
            val factory: NoArgBindingKodein.() -> Tracker = {ClientLogsTracker(provider<ClientLogsApi>(), provider<UuidGenerator>())}
            builder.Bind(generic<Tracker>(), null, null).with(ProviderBinding(generic<Tracker>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> BuildInfo = {BuildInfo()}
            builder.Bind(generic<BuildInfo>(), null, null).with(ProviderBinding(generic<BuildInfo>(), factory))
        }
        run {
            // Answers.getInstance() is a static call, not a container lookup. As a singleton, this
            // lambda runs once, so that object and the FirebaseAnalytics instance are captured on
            // first retrieval and shared by every user of FabricTracker.
            val factory: NoArgBindingKodein.() -> FabricTracker = {FabricTracker(Answers.getInstance(), instance<FirebaseAnalytics>())}
            builder.Bind(generic<FabricTracker>(), null, null).with(SingletonBinding(generic<FabricTracker>(), factory))
        }
        run {
            // A new AuthStorageImpl is built per retrieval, but each one wraps the same singleton
            // AppDatabase. instance<AppDatabase>() also forces the database to be created if this
            // is the first use.
            val factory: NoArgBindingKodein.() -> AuthStorage = {AuthStorageImpl(instance<AppDatabase>())}
            builder.Bind(generic<AuthStorage>(), null, null).with(ProviderBinding(generic<AuthStorage>(), factory))
        }
        run {
            // The view-model factories resolve every dependency with instance<T>(), eagerly.
            // Building one also builds each interactor and repository chain it needs, so a failure
            // anywhere in those chains fails this retrieval.
            val factory: NoArgBindingKodein.() -> OnboardingViewModelFactory = {OnboardingViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<AuthStorage>())}
            builder.Bind(generic<OnboardingViewModelFactory>(), null, null).with(ProviderBinding(generic<OnboardingViewModelFactory>(), factory))
        }
        run {
            // This takes the same three types as the onboarding factory, but each factory gets its
            // own freshly built AuthStorage, because that binding is a provider.
            val factory: NoArgBindingKodein.() -> TerminationViewModelFactory = {TerminationViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<AuthStorage>())}
            builder.Bind(generic<TerminationViewModelFactory>(), null, null).with(ProviderBinding(generic<TerminationViewModelFactory>(), factory))
        }
        run {
            // This takes six dependencies, and its Tracker is the ClientLogsTracker bound above.
            // Every interactor here is resolved when the factory is built, not when a view model
            // is created.
            val factory: NoArgBindingKodein.() -> DevDebugViewModelFactory = {DevDebugViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<DevDebugRequestDetailsInteractor>(), instance<DevDebugRequestFailureInteractor>(), instance<DevDebugSelectRequestUrlInteractor>(), instance<Tracker>())}
            builder.Bind(generic<DevDebugViewModelFactory>(), null, null).with(ProviderBinding(generic<DevDebugViewModelFactory>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> AuthorizeViewModelFactory = {AuthorizeViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<AuthorizeInteractor>(), instance<AuthStorage>())}
            builder.Bind(generic<AuthorizeViewModelFactory>(), null, null).with(ProviderBinding(generic<AuthorizeViewModelFactory>(), factory))
        }
        run {
            // CommunityRepository is bound further down as CommunityRepositoryImpl. That still
            // works, because the lookup happens at retrieval, after the whole method has run.
            val factory: NoArgBindingKodein.() -> ProposeImportViewModelFactory = {ProposeImportViewModelFactory(instance<EventQueueInteractor>(), instance<ProposeImportSingleEventInteractor>(), instance<CommunityRepository>(), instance<Scheduler>(tag = "MAIN"))}
            builder.Bind(generic<ProposeImportViewModelFactory>(), null, null).with(ProviderBinding(generic<ProposeImportViewModelFactory>(), factory))
        }
        run {
            // This factory and HistoryNewViewModelFactory below are built from the same six types
            // in the same order. Still, each retrieval resolves its own objects wherever those
            // bindings are providers, so the two share nothing through this binding except the
            // singletons.
            val factory: NoArgBindingKodein.() -> CurrentHistoryViewModelFactory = {CurrentHistoryViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<HistoryInteractor>(), instance<CurrentHistoryNewSearchInteractor>(), instance<PrefManagerImpl>(), instance<UzhhorodTimeUti>())}
            builder.Bind(generic<CurrentHistoryViewModelFactory>(), null, null).with(ProviderBinding(generic<CurrentHistoryViewModelFactory>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> HistoryNewViewModelFactory = {HistoryNewViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<HistoryInteractor>(), instance<CurrentHistoryNewSearchInteractor>(), instance<PrefManagerImpl>(), instance<UzhhorodTimeUti>())}
            builder.Bind(generic<HistoryNewViewModelFactory>(), null, null).with(ProviderBinding(generic<HistoryNewViewModelFactory>(), factory))
        }
        run {
            // PrefManagerImpl is resolved eagerly here, as a new instance backed by the singleton
            // SharedPreferences.
            val factory: NoArgBindingKodein.() -> HistoryViewModelFactory = {HistoryViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<HistoryInteractor>(), instance<MapMarkerSelectInteractor>(), instance<UserStateInfoInteractor>(), instance<PrefManagerImpl>())}
            builder.Bind(generic<HistoryViewModelFactory>(), null, null).with(ProviderBinding(generic<HistoryViewModelFactory>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> SettingsParentViewModelFactory = {SettingsParentViewModelFactory(instance<EventQueueInteractor>(), instance<SettingsParentInteractor>(), instance<Scheduler>(tag = "MAIN"))}
            builder.Bind(generic<SettingsParentViewModelFactory>(), null, null).with(ProviderBinding(generic<SettingsParentViewModelFactory>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> ProfileViewModelFactory = {ProfileViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<ProfileInteractor>(), instance<ProfileNewPhotoInteractor>(), instance<ProfileRegionInteractor>(), instance<PrefManagerImpl>())}
            builder.Bind(generic<ProfileViewModelFactory>(), null, null).with(ProviderBinding(generic<ProfileViewModelFactory>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> CurrentEventViewModelFactory = {CurrentEventViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<CurrentEventDataInteractor>(), instance<CurrentEventHandleActionInteractor>())}
            builder.Bind(generic<CurrentEventViewModelFactory>(), null, null).with(ProviderBinding(generic<CurrentEventViewModelFactory>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> CurrentHistoryNewViewModelFactory = {CurrentHistoryNewViewModelFactory(instance<EventQueueInteractor>(), instance<Scheduler>(tag = "MAIN"), instance<CurrentHistoryNewDataInteractor>(), instance<CurrentHistoryNewSearchInteractor>())}
            builder.Bind(generic<CurrentHistoryNewViewModelFactory>(), null, null).with(ProviderBinding(generic<CurrentHistoryNewViewModelFactory>(), factory))
        }
        run {
            // Singleton. The AppDatabase binding below calls create on it once, when the database
            // is first retrieved.
            val factory: NoArgBindingKodein.() -> AppDatabaseFactory = {AppDatabaseFactory()}
            builder.Bind(generic<AppDatabaseFactory>(), null, null).with(SingletonBinding(generic<AppDatabaseFactory>(), factory))
        }
        run {
            // DBHelper is built from the captured constructor context directly, not through the
            // container. It is then cached after its first retrieval.
            val factory: NoArgBindingKodein.() -> DBHelper = {DBHelper(context)}
            builder.Bind(generic<DBHelper>(), null, null).with(SingletonBinding(generic<DBHelper>(), factory))
        }
        run {
            // From here through DataMapperDb, every mapper is a provider binding, and every one
            // but UserRoleMapper has a no-argument constructor. Each retrieval therefore gets its
            // own mapper object.
            val factory: NoArgBindingKodein.() -> DataApiMapper = {DataApiMapper()}
            builder.Bind(generic<DataApiMapper>(), null, null).with(ProviderBinding(generic<DataApiMapper>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> DataDbMapper = {DataDbMapper()}
            builder.Bind(generic<DataDbMapper>(), null, null).with(ProviderBinding(generic<DataDbMapper>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> EventsMapper = {EventsMapper()}
            builder.Bind(generic<EventsMapper>(), null, null).with(ProviderBinding(generic<EventsMapper>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> UserInfoMapper = {UserInfoMapper()}
            builder.Bind(generic<UserInfoMapper>(), null, null).with(ProviderBinding(generic<UserInfoMapper>(), factory))
        }
        run {
            // UserRoleMapper gets UserInfoMapper lazily. Because UserInfoMapper is a provider
            // binding, each call of that lambda builds a new UserInfoMapper.
            val factory: NoArgBindingKodein.() -> UserRoleMapper = {UserRoleMapper(provider<UserInfoMapper>())}
            builder.Bind(generic<UserRoleMapper>(), null, null).with(ProviderBinding(generic<UserRoleMapper>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> RequestMapper = {RequestMapper()}
            builder.Bind(generic<RequestMapper>(), null, null).with(ProviderBinding(generic<RequestMapper>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> CommentsMapper = {CommentsMapper()}
            builder.Bind(generic<CommentsMapper>(), null, null).with(ProviderBinding(generic<CommentsMapper>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> ImageListMapper = {ImageListMapper()}
            builder.Bind(generic<ImageListMapper>(), null, null).with(ProviderBinding(generic<ImageListMapper>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> SuggestionsMapper = {SuggestionsMapper()}
            builder.Bind(generic<SuggestionsMapper>(), null, null).with(ProviderBinding(generic<SuggestionsMapper>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> ClientLogsMapper = {ClientLogsMapper()}
            builder.Bind(generic<ClientLogsMapper>(), null, null).with(ProviderBinding(generic<ClientLogsMapper>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> SettingsMapper = {SettingsMapper()}
            builder.Bind(generic<SettingsMapper>(), null, null).with(ProviderBinding(generic<SettingsMapper>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> UserStateReadMapper = {UserStateReadMapper()}
            builder.Bind(generic<UserStateReadMapper>(), null, null).with(ProviderBinding(generic<UserStateReadMapper>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> UzuImageApiMapper = {UzuImageApiMapper()}
            builder.Bind(generic<UzuImageApiMapper>(), null, null).with(ProviderBinding(generic<UzuImageApiMapper>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> ShortInfoMapper = {ShortInfoMapper()}
            builder.Bind(generic<ShortInfoMapper>(), null, null).with(ProviderBinding(generic<ShortInfoMapper>(), factory))
        }
        run {
            // DataMapperDb and DataDbMapper are separate types and separate keys. EventsDaoSource
            // uses DataMapperDb, while the image URL, comments and suggestions DAO sources use
            // DataDbMapper.
            val factory: NoArgBindingKodein.() -> DataMapperDb = {DataMapperDb()}
            builder.Bind(generic<DataMapperDb>(), null, null).with(ProviderBinding(generic<DataMapperDb>(), factory))
        }
        run {
            // The database is built once, on first retrieval, by calling the singleton factory's
            // create with the bound Context. Every DAO source, AuthStorage, DBManager and the two
            // history repositories that take AppDatabase receive this same instance, so it is
            // created at most once per container.
            val factory: NoArgBindingKodein.() -> AppDatabase = {instance<AppDatabaseFactory>().create(instance<Context>())}
            builder.Bind(generic<AppDatabase>(), null, null).with(SingletonBinding(generic<AppDatabase>(), factory))
        }
        run {
            // DAO sources take their mappers lazily but the database eagerly, so building any of
            // them forces the AppDatabase singleton into existence if it does not exist yet.
            val factory: NoArgBindingKodein.() -> ImageUrlDaoSource = {DbImageUrlDaoSource(provider<EventsMapper>(), provider<DataDbMapper>(), instance<AppDatabase>())}
            builder.Bind(generic<ImageUrlDaoSource>(), null, null).with(ProviderBinding(generic<ImageUrlDaoSource>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> CommentsDaoSource = {DbCommentsDaoSource(provider<DataDbMapper>(), instance<AppDatabase>())}
            builder.Bind(generic<CommentsDaoSource>(), null, null).with(ProviderBinding(generic<CommentsDaoSource>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> EventsDaoSource = {DbEventsDaoSource(provider<EventsMapper>(), provider<DataMapperDb>(), instance<AppDatabase>())}
            builder.Bind(generic<EventsDaoSource>(), null, null).with(ProviderBinding(generic<EventsDaoSource>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> SuggestionsDaoSource = {DbSuggestionsDaoSource(provider<DataDbMapper>(), instance<AppDatabase>())}
            builder.Bind(generic<SuggestionsDaoSource>(), null, null).with(ProviderBinding(generic<SuggestionsDaoSource>(), factory))
        }
        run {
            // CommentsEventRepositoryImpl is bound again below under CommentListUseCaseRepository
            // with the same four lazy dependencies. Both are provider bindings, so each key builds
            // separate objects.
            val factory: NoArgBindingKodein.() -> CommentsRepository = {CommentsEventRepositoryImpl(provider<CommentsMapper>(), provider<CommentsApiDataSource>(), provider<RequestDbDataSource>(), provider<CommentsDbDataSource>())}
            builder.Bind(generic<CommentsRepository>(), null, null).with(ProviderBinding(generic<CommentsRepository>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> CommunityRepository = {CommunityRepositoryImpl(provider<SuggestionsApiDataSource>(), provider<SuggestionsDbDataSource>(), provider<RequestDbDataSource>())}
            builder.Bind(generic<CommunityRepository>(), null, null).with(ProviderBinding(generic<CommunityRepository>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> RegionRepository = {RegionRepositoryImpl(provider<RegionsApiDataSource>(), provider<RequestDbDataSource>())}
            builder.Bind(generic<RegionRepository>(), null, null).with(ProviderBinding(generic<RegionRepository>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> MainRequestRepository = {MainRequestRepositoryImpl(provider<MainEventsDataSource>())}
            builder.Bind(generic<MainRequestRepository>(), null, null).with(ProviderBinding(generic<MainRequestRepository>(), factory))
        }
        run {
            // UserRepositoryImpl takes AuthStorage eagerly and its five data sources lazily.
            // Building one therefore creates a new AuthStorageImpl, and with it the database if
            // that does not exist yet.
            val factory: NoArgBindingKodein.() -> UserRepository = {UserRepositoryImpl(instance<AuthStorage>(), provider<UserStateApiDataSource>(), provider<RequestDbDataSource>(), provider<UserInfoApiDataSource>(), provider<UserRoleDbDataSource>(), provider<UserInfoDbDataSource>())}
            builder.Bind(generic<UserRepository>(), null, null).with(ProviderBinding(generic<UserRepository>(), factory))
        }
        run {
            // provider<MainRequestRepositoryImpl>() looks up the concrete type, which is a
            // different key from the MainRequestRepository interface bound above.
            // MainEventRepositoryImpl below uses the same concrete key.
            val factory: NoArgBindingKodein.() -> CurrentEventRepository = {CurrentEventRepositoryImpl(provider<MainRequestRepositoryImpl>(), instance<AuthStorage>())}
            builder.Bind(generic<CurrentEventRepository>(), null, null).with(ProviderBinding(generic<CurrentEventRepository>(), factory))
        }
        run {
            // DataMapperSettings is its own key and is not the SettingsMapper bound above.
            val factory: NoArgBindingKodein.() -> SettingsRepository = {SettingsEventRepositoryImpl(provider<DataMapperSettings>(), provider<SettingsApiDataSource>(), provider<SettingsDbDataSource>(), provider<RequestDbDataSource>())}
            builder.Bind(generic<SettingsRepository>(), null, null).with(ProviderBinding(generic<SettingsRepository>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> EndPointRepository = {EndPointRepositoryImpl(provider<PingApiDataSource>(), provider<EventsDbDataSource>(), provider<ImagesUrlsDbDataSource>())}
            builder.Bind(generic<EndPointRepository>(), null, null).with(ProviderBinding(generic<EndPointRepository>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> CommentListUseCaseRepository = {CommentsEventRepositoryImpl(provider<CommentsMapper>(), provider<CommentsApiDataSource>(), provider<RequestDbDataSource>(), provider<CommentsDbDataSource>())}
            builder.Bind(generic<CommentListUseCaseRepository>(), null, null).with(ProviderBinding(generic<CommentListUseCaseRepository>(), factory))
        }
        run {
            // One implementation serves three interface keys. HistoryRepository,
            // HistoryUseCaseRepository and CurrentHistoryRepository each build their own
            // HistoryEventRepositoryImpl from the same four lazy dependencies, so no state passes
            // between them through this object. ConfigSettingsDataRepositoryImpl is requested by
            // its concrete type.
            val factory: NoArgBindingKodein.() -> HistoryRepository = {HistoryEventRepositoryImpl(provider<UserStateReadMapper>(), provider<ConfigSettingsDataRepositoryImpl>(), provider<EventsApiDataSource>(), provider<ImagesUrlsDbDataSource>())}
            builder.Bind(generic<HistoryRepository>(), null, null).with(ProviderBinding(generic<HistoryRepository>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> HistoryUseCaseRepository = {HistoryEventRepositoryImpl(provider<UserStateReadMapper>(), provider<ConfigSettingsDataRepositoryImpl>(), provider<EventsApiDataSource>(), provider<ImagesUrlsDbDataSource>())}
            builder.Bind(generic<HistoryUseCaseRepository>(), null, null).with(ProviderBinding(generic<HistoryUseCaseRepository>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> CurrentHistoryRepository = {HistoryEventRepositoryImpl(provider<UserStateReadMapper>(), provider<ConfigSettingsDataRepositoryImpl>(), provider<EventsApiDataSource>(), provider<ImagesUrlsDbDataSource>())}
            builder.Bind(generic<CurrentHistoryRepository>(), null, null).with(ProviderBinding(generic<CurrentHistoryRepository>(), factory))
        }
        run {
            // LatestEventsRepositoryImpl and ImagesUrlsRepositoryImp both take UzuImageApiMapper
            // lazily, so each one gets new mapper objects when it calls the provider.
            val factory: NoArgBindingKodein.() -> LatestEventsRepository = {LatestEventsRepositoryImpl(provider<UzuImageApiMapper>(), provider<EventsApiDataSource>())}
            builder.Bind(generic<LatestEventsRepository>(), null, null).with(ProviderBinding(generic<LatestEventsRepository>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> ImagesUrlsRepository = {ImagesUrlsRepositoryImp(provider<UzuImageApiMapper>(), provider<UzuImageApiDataSource>())}
            builder.Bind(generic<ImagesUrlsRepository>(), null, null).with(ProviderBinding(generic<ImagesUrlsRepository>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> UserRolesRepository = {UserRoleRepositoryImpl(provider<UserRoleApiDataSource>(), provider<RequestDbDataSource>(), provider<UserRoleDbDataSource>())}
            builder.Bind(generic<UserRolesRepository>(), null, null).with(ProviderBinding(generic<UserRolesRepository>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> LoggingRepository = {LoggingEventRepositoryImpl(provider<ClientLogsMapper>(), provider<LoggingApiDataSource>(), provider<RequestDbDataSource>(), provider<LoggingDbDataSource>())}
            builder.Bind(generic<LoggingRepository>(), null, null).with(ProviderBinding(generic<LoggingRepository>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> AuthorizeRepository = {AuthorizeRepositoryImpl(provider<AuthApiDataSource>(), provider<AuthMapper>(), provider<AuthDbDataSource>())}
            builder.Bind(generic<AuthorizeRepository>(), null, null).with(ProviderBinding(generic<AuthorizeRepository>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> SecretRepository = {SecretRepositoryImpl(provider<SecretApiDataSource>(), provider<SecretDbDataSource>())}
            builder.Bind(generic<SecretRepository>(), null, null).with(ProviderBinding(generic<SecretRepository>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> MainEventRepository = {MainEventRepositoryImpl(provider<MainRequestRepositoryImpl>())}
            builder.Bind(generic<MainEventRepository>(), null, null).with(ProviderBinding(generic<MainEventRepository>(), factory))
        }
        run {
            // Unlike HistoryEventRepositoryImpl above, this repository and
            // HistoryNewRepositoryImpl below also receive the singleton AppDatabase directly. The
            // two take their arguments in different orders, so each call must follow its own
            // constructor.
            val factory: NoArgBindingKodein.() -> CurrentHistoryNewRepository = {HistoryEventNewRepositoryImpl(provider<ConfigSettingsDataRepositoryImpl>(), provider<EventsApiDataSource>(), provider<MapMarkerInfoDbDataSource>(), provider<ImagesUrlsDbDataSource>(), instance<AppDatabase>())}
            builder.Bind(generic<CurrentHistoryNewRepository>(), null, null).with(ProviderBinding(generic<CurrentHistoryNewRepository>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> HistoryNewRepository = {HistoryNewRepositoryImpl(provider<EventsApiDataSource>(), provider<MapMarkerInfoDbDataSource>(), instance<AppDatabase>(), provider<ConfigSettingsDataRepositoryImpl>())}
            builder.Bind(generic<HistoryNewRepository>(), null, null).with(ProviderBinding(generic<HistoryNewRepository>(), factory))
        }
        run {
            val factory: NoArgBindingKodein.() -> ClignosRepository = {ClignosRepositoryImpl(provider<RequestDbDataSource>(), provider<ClignosSitesApiDataSource>(), provider<ClignosSitesDbDataSource>())}
            builder.Bind(generic<ClignosRepository>(), null, null).with(ProviderBinding(generic<ClignosRepository>(), factory))
        }
        run {
            // DBManager is a singleton, so every consumer shares one DBManagerImpl over the single
            // AppDatabase. The other bindings that touch the database are providers and create new
            // wrappers around it.
            val factory: NoArgBindingKodein.() -> DBManager = {DBManagerImpl(instance<AppDatabase>())}
            builder.Bind(generic<DBManager>(), null, null).with(SingletonBinding(generic<DBManager>(), factory))
        }
        // Modules are imported after the local bindings. With false, a module that binds a key
        // already bound above, or by an earlier import, is rejected by Kodein when the container
        // is built.
        builder.import(GlideModule.module, false)
        builder.import(AnalyticModule.module, false)
        builder.import(DataRepositoryModule.module, false)
        // FlavorModule alone is imported with overriding allowed, and it comes last, so it can
        // replace bindings from this method and from the three imports before it. Moving it
        // earlier would make those later declarations collide with its keys instead.
        builder.import(FlavorModule.module, true)
    }
}
