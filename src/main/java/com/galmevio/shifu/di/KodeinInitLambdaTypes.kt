/*
 * Declares the constructor signatures of the app's dependency graph, from leaf helpers and
 * mappers, through database-backed sources and repositories, up to view-model factories. Most
 * collaborators arrive as zero-argument functions such as () -> PrefManagerImpl. These delay
 * building the dependency until the function is called. AppDatabase, AuthStorage, Scheduler and
 * the interactors arrive as ready instances, which must exist before the constructor runs. Several
 * repository classes implement more than one interface, so a single object can be handed out under
 * each of those types. The trailing interfaces declare no members: the first group is implemented
 * above, and the second only appears as parameter types.
 */
package com.galmevio.shifu.di

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import com.galmevio.shifu.data.room.AppDatabase
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Scheduler

/*
 * The types that only KodeinInitLambda binds: each class has just the constructor that
 * KodeinInitLambda calls, and each interface is only named there (as a bound type or as a
 * provider/instance lookup).
 */

class AuthInterceptorRxImpl(uzhhorodTimeUtiImpl: () -> UzhhorodTimeUtiImpl, prefManagerImpl: () -> PrefManagerImpl, updateTokenInterface: () -> UpdateTokenInterface) { interface UpdateTokenInterface }
/**
 * Tree is nested, so it is always written Timber.Tree; HttpLoggingInterceptor below takes a
 * function that returns one.
 */
class Timber { interface Tree }
/**
 * getInstance constructs a fresh Answers on every call, so two callers get two objects unless
 * something caches the first; FabricTracker needs the result passed in directly.
 */
class Answers { companion object { fun getInstance() = Answers() } }
/**
 * Like Answers.getInstance, create returns a new object on each call rather than a shared one.
 */
class RxJavaCallAdapterFactory { companion object { fun create() = RxJavaCallAdapterFactory() } }
/**
 * create only forwards to AppDatabase.getInstance with the given context, so every caller of this
 * factory gets whatever instance AppDatabase.getInstance hands back.
 */
class AppDatabaseFactory { fun create(context: Context): AppDatabase = AppDatabase.getInstance(context) }
/**
 * Receives the Timber.Tree as a function, so no tree has to exist when the interceptor is
 * constructed.
 */
class HttpLoggingInterceptor(tree: () -> Timber.Tree)
/**
 * Unlike most classes here, both analytics handles are required as built instances, so they must
 * be resolvable before this constructor runs.
 */
class FabricTracker(answers: Answers, firebaseAnalytics: FirebaseAnalytics)
class ContextWrapperFactory(context: Context)
/**
 * Gets both the Context and the ContextWrapperFactory lazily; ContextWrapperFactory itself takes a
 * plain Context, so building one needs a live Context at that moment.
 */
class AlertFragmentFactory(context: () -> Context, contextWrapperFactory: () -> ContextWrapperFactory)
class Toast(contextWrapper: () -> ContextWrapper)
/**
 * ToastProvider depends on Toast, which depends on ContextWrapper, each through a function, so the
 * chain down to the wrapper is resolved only when those functions are invoked.
 */
class ToastProvider(toast: () -> Toast)
class SnackBarFactory(context: () -> Context)
class NetworkInfoImpl(context: () -> Context)
class StringUtilsImpl(context: () -> Context)
/**
 * Takes the concrete StringUtilsImpl, which is final by Kotlin's default, so no other
 * implementation can be supplied in its place.
 */
class HttpStatusCodeMapperImpl(stringUtilsImpl: () -> StringUtilsImpl)
/**
 * Has no constructor parameters at all, so it can be built without resolving anything.
 */
class FingerAPIVersionCheckerImpl
class ValidateInstalledModulesImpl(context: () -> Context)
class ResourceProviderImpl(context: () -> Context)
/**
 * Reads through a SharedPreferences supplier; PrefManagerImpl is in turn taken by
 * AuthInterceptorRxImpl, EndPointSelectorImpl, and the history and profile view-model factories.
 */
class PrefManagerImpl(sharedPreferences: () -> SharedPreferences)
class ImageToNetworkA11YFactory(context: () -> Context)
class NetworkConnectionManagerImpl(context: () -> Context)
/**
 * Takes ConverterWrapper lazily, while NetworkInterceptorDelegate below needs it up front;
 * ConverterWrapper has a no-argument constructor, so either form can be satisfied.
 */
class CustomApiInterceptorDelegate(httpStatusCodeMapperImpl: () -> HttpStatusCodeMapperImpl, converterWrapper: () -> ConverterWrapper)
class EndPointSelectorImpl(prefManagerImpl: () -> PrefManagerImpl, context: () -> Context)
class ConverterWrapper
class NetworkInterceptorDelegate(converterWrapper: ConverterWrapper)
/**
 * The selector is itself built from a PrefManagerImpl supplier and a Context supplier, so creating
 * this delegate touches neither preferences nor context.
 */
class EndPointInterceptorDelegate(endPointSelectorImpl: () -> EndPointSelectorImpl)
class ClientLogsApi
/**
 * The only class in this file that implements Tracker, the type DevDebugViewModelFactory requires
 * directly.
 */
class ClientLogsTracker(clientLogsApi: () -> ClientLogsApi, uuidGenerator: () -> UuidGenerator) : Tracker
class BuildInfo
/**
 * The only AuthStorage implementation in this file, taken eagerly by three view-model factories
 * and by UserRepositoryImpl and CurrentEventRepositoryImpl; it needs the AppDatabase itself, not a
 * supplier.
 */
class AuthStorageImpl(appDatabase: AppDatabase) : AuthStorage
/**
 * Every view-model factory from here down takes EventQueueInteractor as its first parameter, plus
 * a Scheduler, both as ready instances, so these must resolve before any factory is built.
 */
class OnboardingViewModelFactory(eventQueueInteractor: EventQueueInteractor, scheduler: Scheduler, authStorage: AuthStorage)
class TerminationViewModelFactory(eventQueueInteractor: EventQueueInteractor, scheduler: Scheduler, authStorage: AuthStorage)
class DevDebugViewModelFactory(eventQueueInteractor: EventQueueInteractor, scheduler: Scheduler, devDebugRequestDetailsInteractor: DevDebugRequestDetailsInteractor, devDebugRequestFailureInteractor: DevDebugRequestFailureInteractor, devDebugSelectRequestUrlInteractor: DevDebugSelectRequestUrlInteractor, tracker: Tracker)
class AuthorizeViewModelFactory(eventQueueInteractor: EventQueueInteractor, scheduler: Scheduler, authorizeInteractor: AuthorizeInteractor, authStorage: AuthStorage)
/**
 * Scheduler comes last here, after the CommunityRepository, as it does in
 * SettingsParentViewModelFactory, so positional calls must follow this order rather than the one
 * the other factories use.
 */
class ProposeImportViewModelFactory(eventQueueInteractor: EventQueueInteractor, proposeImportSingleEventInteractor: ProposeImportSingleEventInteractor, communityRepository: CommunityRepository, scheduler: Scheduler)
class CurrentHistoryViewModelFactory(eventQueueInteractor: EventQueueInteractor, scheduler: Scheduler, historyInteractor: HistoryInteractor, currentHistoryNewSearchInteractor: CurrentHistoryNewSearchInteractor, prefManagerImpl: PrefManagerImpl, uzhhorodTimeUti: UzhhorodTimeUti)
/**
 * Has exactly the parameter list of CurrentHistoryViewModelFactory, so one set of resolved
 * dependencies serves both.
 */
class HistoryNewViewModelFactory(eventQueueInteractor: EventQueueInteractor, scheduler: Scheduler, historyInteractor: HistoryInteractor, currentHistoryNewSearchInteractor: CurrentHistoryNewSearchInteractor, prefManagerImpl: PrefManagerImpl, uzhhorodTimeUti: UzhhorodTimeUti)
class HistoryViewModelFactory(eventQueueInteractor: EventQueueInteractor, scheduler: Scheduler, historyInteractor: HistoryInteractor, mapMarkerSelectInteractor: MapMarkerSelectInteractor, userStateInfoInteractor: UserStateInfoInteractor, prefManagerImpl: PrefManagerImpl)
class SettingsParentViewModelFactory(eventQueueInteractor: EventQueueInteractor, settingsParentInteractor: SettingsParentInteractor, scheduler: Scheduler)
class ProfileViewModelFactory(eventQueueInteractor: EventQueueInteractor, scheduler: Scheduler, profileInteractor: ProfileInteractor, profileNewPhotoInteractor: ProfileNewPhotoInteractor, profileRegionInteractor: ProfileRegionInteractor, prefManagerImpl: PrefManagerImpl)
class CurrentEventViewModelFactory(eventQueueInteractor: EventQueueInteractor, scheduler: Scheduler, currentEventDataInteractor: CurrentEventDataInteractor, currentEventHandleActionInteractor: CurrentEventHandleActionInteractor)
class CurrentHistoryNewViewModelFactory(eventQueueInteractor: EventQueueInteractor, scheduler: Scheduler, currentHistoryNewDataInteractor: CurrentHistoryNewDataInteractor, currentHistoryNewSearchInteractor: CurrentHistoryNewSearchInteractor)
/**
 * The mappers from here to DataMapperDb take no constructor parameters, except UserRoleMapper,
 * which needs a UserInfoMapper supplier.
 */
class DataApiMapper
class DataDbMapper
class EventsMapper
class UserInfoMapper
class UserRoleMapper(userInfoMapper: () -> UserInfoMapper)
class RequestMapper
class CommentsMapper
class ImageListMapper
class SuggestionsMapper
class ClientLogsMapper
class SettingsMapper
class UserStateReadMapper
class UzuImageApiMapper
class ShortInfoMapper
class DataMapperDb
/**
 * Each Db*DaoSource takes the AppDatabase as a ready instance and its mappers as suppliers, and
 * implements the matching *DaoSource interface.
 */
class DbImageUrlDaoSource(eventsMapper: () -> EventsMapper, dataDbMapper: () -> DataDbMapper, appDatabase: AppDatabase) : ImageUrlDaoSource
class DbCommentsDaoSource(dataDbMapper: () -> DataDbMapper, appDatabase: AppDatabase) : CommentsDaoSource
/**
 * Uses DataMapperDb where its siblings use DataDbMapper; the two are separate no-argument classes
 * above.
 */
class DbEventsDaoSource(eventsMapper: () -> EventsMapper, dataMapperDb: () -> DataMapperDb, appDatabase: AppDatabase) : EventsDaoSource
class DbSuggestionsDaoSource(dataDbMapper: () -> DataDbMapper, appDatabase: AppDatabase) : SuggestionsDaoSource
/**
 * Implements two interfaces, so one instance can be handed out as either CommentsRepository or
 * CommentListUseCaseRepository.
 */
class CommentsEventRepositoryImpl(commentsMapper: () -> CommentsMapper, commentsApiDataSource: () -> CommentsApiDataSource, requestDbDataSource: () -> RequestDbDataSource, commentsDbDataSource: () -> CommentsDbDataSource) : CommentsRepository, CommentListUseCaseRepository
class CommunityRepositoryImpl(suggestionsApiDataSource: () -> SuggestionsApiDataSource, suggestionsDbDataSource: () -> SuggestionsDbDataSource, requestDbDataSource: () -> RequestDbDataSource) : CommunityRepository
/**
 * Many repositories here take RequestDbDataSource, each through its own supplier, so whether they
 * share one object depends on what each supplier returns.
 */
class RegionRepositoryImpl(regionsApiDataSource: () -> RegionsApiDataSource, requestDbDataSource: () -> RequestDbDataSource) : RegionRepository
class MainRequestRepositoryImpl(mainEventsDataSource: () -> MainEventsDataSource) : MainRequestRepository
/**
 * Takes AuthStorage eagerly but its five data sources as suppliers.
 */
class UserRepositoryImpl(authStorage: AuthStorage, userStateApiDataSource: () -> UserStateApiDataSource, requestDbDataSource: () -> RequestDbDataSource, userInfoApiDataSource: () -> UserInfoApiDataSource, userRoleDbDataSource: () -> UserRoleDbDataSource, userInfoDbDataSource: () -> UserInfoDbDataSource) : UserRepository
/**
 * This class and MainEventRepositoryImpl take the concrete MainRequestRepositoryImpl, not the
 * MainRequestRepository interface it implements.
 */
class CurrentEventRepositoryImpl(mainRequestRepositoryImpl: () -> MainRequestRepositoryImpl, authStorage: AuthStorage) : CurrentEventRepository
class SettingsEventRepositoryImpl(dataMapperSettings: () -> DataMapperSettings, settingsApiDataSource: () -> SettingsApiDataSource, settingsDbDataSource: () -> SettingsDbDataSource, requestDbDataSource: () -> RequestDbDataSource) : SettingsRepository
class EndPointRepositoryImpl(pingApiDataSource: () -> PingApiDataSource, eventsDbDataSource: () -> EventsDbDataSource, imagesUrlsDbDataSource: () -> ImagesUrlsDbDataSource) : EndPointRepository
/**
 * Implements three interfaces at once; like the two history-new repositories, it reads
 * configuration through ConfigSettingsDataRepositoryImpl, which is declared below as an interface.
 */
class HistoryEventRepositoryImpl(userStateReadMapper: () -> UserStateReadMapper, configSettingsDataRepositoryImpl: () -> ConfigSettingsDataRepositoryImpl, eventsApiDataSource: () -> EventsApiDataSource, imagesUrlsDbDataSource: () -> ImagesUrlsDbDataSource) : HistoryRepository, HistoryUseCaseRepository, CurrentHistoryRepository
class LatestEventsRepositoryImpl(uzuImageApiMapper: () -> UzuImageApiMapper, eventsApiDataSource: () -> EventsApiDataSource) : LatestEventsRepository
class ImagesUrlsRepositoryImp(uzuImageApiMapper: () -> UzuImageApiMapper, uzuImageApiDataSource: () -> UzuImageApiDataSource) : ImagesUrlsRepository
class UserRoleRepositoryImpl(userRoleApiDataSource: () -> UserRoleApiDataSource, requestDbDataSource: () -> RequestDbDataSource, userRoleDbDataSource: () -> UserRoleDbDataSource) : UserRolesRepository
class LoggingEventRepositoryImpl(clientLogsMapper: () -> ClientLogsMapper, loggingApiDataSource: () -> LoggingApiDataSource, requestDbDataSource: () -> RequestDbDataSource, loggingDbDataSource: () -> LoggingDbDataSource) : LoggingRepository
class AuthorizeRepositoryImpl(authApiDataSource: () -> AuthApiDataSource, authMapper: () -> AuthMapper, authDbDataSource: () -> AuthDbDataSource) : AuthorizeRepository
class SecretRepositoryImpl(secretApiDataSource: () -> SecretApiDataSource, secretDbDataSource: () -> SecretDbDataSource) : SecretRepository
class MainEventRepositoryImpl(mainRequestRepositoryImpl: () -> MainRequestRepositoryImpl) : MainEventRepository
class HistoryEventNewRepositoryImpl(configSettingsDataRepositoryImpl: () -> ConfigSettingsDataRepositoryImpl, eventsApiDataSource: () -> EventsApiDataSource, mapMarkerInfoDbDataSource: () -> MapMarkerInfoDbDataSource, imagesUrlsDbDataSource: () -> ImagesUrlsDbDataSource, appDatabase: AppDatabase) : CurrentHistoryNewRepository
/**
 * Both history-new repositories need AppDatabase up front alongside supplier-based sources; they
 * differ in parameter order and in that only HistoryEventNewRepositoryImpl takes
 * ImagesUrlsDbDataSource.
 */
class HistoryNewRepositoryImpl(eventsApiDataSource: () -> EventsApiDataSource, mapMarkerInfoDbDataSource: () -> MapMarkerInfoDbDataSource, appDatabase: AppDatabase, configSettingsDataRepositoryImpl: () -> ConfigSettingsDataRepositoryImpl) : HistoryNewRepository
class ClignosRepositoryImpl(requestDbDataSource: () -> RequestDbDataSource, clignosSitesApiDataSource: () -> ClignosSitesApiDataSource, clignosSitesDbDataSource: () -> ClignosSitesDbDataSource) : ClignosRepository
/**
 * Eight classes here take AppDatabase as a ready instance: this one, AuthStorageImpl, the four
 * Db*DaoSource classes and the two history-new repositories.
 */
class DBManagerImpl(appDatabase: AppDatabase) : DBManager
/**
 * Every interface from here to UserRolesRepository is implemented by at least one class above;
 * none declares members, so naming it in a supertype list is all an implementation needs.
 */
interface AuthStorage
interface AuthorizeRepository
interface ClignosRepository
interface CommentListUseCaseRepository
interface CommentsDaoSource
interface CommentsRepository
interface CommunityRepository
interface CurrentEventRepository
interface CurrentHistoryNewRepository
interface CurrentHistoryRepository
interface DBManager
interface EndPointRepository
interface EventsDaoSource
interface HistoryNewRepository
interface HistoryRepository
interface HistoryUseCaseRepository
interface ImageUrlDaoSource
interface ImagesUrlsRepository
interface LatestEventsRepository
interface LoggingRepository
interface MainEventRepository
interface MainRequestRepository
interface RegionRepository
interface SecretRepository
interface SettingsRepository
interface SuggestionsDaoSource
interface Tracker
interface UserRepository
interface UserRolesRepository
/**
 * No class in this file implements any interface from here to the end; within the file they serve
 * only as parameter types of the constructors above.
 */
interface AuthApiDataSource
interface AuthDbDataSource
interface AuthMapper
interface AuthorizeInteractor
interface ClignosSitesApiDataSource
interface ClignosSitesDbDataSource
interface CommentsApiDataSource
interface CommentsDbDataSource
/**
 * Declared as an interface, so the three history repositories that take it accept any object of
 * this type.
 */
interface ConfigSettingsDataRepositoryImpl
interface CurrentEventDataInteractor
interface CurrentEventHandleActionInteractor
interface CurrentHistoryNewDataInteractor
interface CurrentHistoryNewSearchInteractor
interface DataMapperSettings
interface DevDebugRequestDetailsInteractor
interface DevDebugRequestFailureInteractor
interface DevDebugSelectRequestUrlInteractor
interface EventQueueInteractor
interface EventsApiDataSource
interface EventsDbDataSource
interface HistoryInteractor
interface ImagesUrlsDbDataSource
interface LoggingApiDataSource
interface LoggingDbDataSource
interface MainEventsDataSource
interface MapMarkerInfoDbDataSource
interface MapMarkerSelectInteractor
interface PingApiDataSource
interface ProfileInteractor
interface ProfileNewPhotoInteractor
interface ProfileRegionInteractor
interface ProposeImportSingleEventInteractor
interface RegionsApiDataSource
interface RequestDbDataSource
interface SecretApiDataSource
interface SecretDbDataSource
interface SettingsApiDataSource
interface SettingsDbDataSource
interface SettingsParentInteractor
interface SuggestionsApiDataSource
interface SuggestionsDbDataSource
interface UserInfoApiDataSource
interface UserInfoDbDataSource
interface UserRoleApiDataSource
interface UserRoleDbDataSource
interface UserStateApiDataSource
interface UserStateInfoInteractor
interface UuidGenerator
interface UzhhorodTimeUti
/**
 * UzhhorodTimeUti and UzhhorodTimeUtiImpl are unrelated interfaces: history view-model factories
 * take the first, AuthInterceptorRxImpl the second, and neither extends the other.
 */
interface UzhhorodTimeUtiImpl
interface UzuImageApiDataSource
