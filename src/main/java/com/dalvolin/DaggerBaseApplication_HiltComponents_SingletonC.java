/*
 * Builds the app's object graph from SingletonCImpl. Its constructor only wires lazy providers,
 * and Hilt's runtime and the application call its getters later. Child components come from
 * builder objects that each keep a reference back to SingletonCImpl, so the activity, fragment and
 * view-model levels all resolve repositories from one shared set of cached providers. View models
 * reach the graph only through getHiltViewModelMap, whose lambdas call the singleton providers,
 * while viewModelKeys tells the factory which classes that map covers. The activity, fragment,
 * view and service levels hold no bindings of their own, and their inject methods leave their
 * targets untouched.
 */
package com.dalvolin;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The app's Hilt component tree, written by hand in the shape Dagger generates (no annotation
 * processor runs in this build). Every binding of the singleton component is created once, on
 * first use, from the AppModule factories and the @Inject constructors; view models are created
 * per request from the view-model map.
 */
@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {
    /**
     * Private and not called anywhere here, so no instance exists; the class only groups its
     * static helpers and nested component types.
     */
    private DaggerBaseApplication_HiltComponents_SingletonC() {
    }

    /**
     * Wraps a provider in Dagger's DoubleCheck, which runs the wrapped lambda on the first get()
     * and returns that same object on every later get(). It locks while doing so, so two threads
     * calling get() at once still see one instance. A provider assigned without this helper runs
     * its lambda again on each call.
     */
    private static <T> javax.inject.Provider<T> single(javax.inject.Provider<T> provider) {
        return DoubleCheck.provider(provider);
    }

    /**
     * The caches are fields of this instance, so a second SingletonCImpl would build its own
     * database, HTTP clients and repositories instead of sharing the ones held here.
     */
    public static final class SingletonCImpl extends BaseApplication_HiltComponents.SingletonC {
        /**
         * The only input the root component takes; the two context providers read from it.
         */
        final ApplicationContextModule applicationContextModule;
        /**
         * Self reference handed to every child builder, so all children read the same cached
         * providers.
         */
        final SingletonCImpl singletonCImpl = this;
        /**
         * Not wrapped in single, so each get() calls the module's factory method again rather than
         * reading a cache.
         */
        javax.inject.Provider<android.content.Context> applicationContextProvider;
        javax.inject.Provider<android.app.Application> applicationProvider;
        /**
         * Source of every DAO below: UserPrefDao, FavMenuDao, TasbeehDao and PlayerSettingDao all
         * come from this one cached database.
         */
        javax.inject.Provider<com.dalvolin.service.database.AppDatabase> provideAppDatabaseProvider;
        javax.inject.Provider<com.dalvolin.service.database.dao.UserPrefDao> provideUserPrefDaoProvider;
        javax.inject.Provider<com.dalvolin.service.database.dao.FavMenuDao> provideFavMenuDaoProvider;
        javax.inject.Provider<com.dalvolin.service.repository.SettingRepository> settingRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.network.apiclient.AuthApiclient> authApiclientProvider;
        javax.inject.Provider<com.dalvolin.service.network.api.AuthenticateService> provideAuthenticateServiceProvider;
        javax.inject.Provider<com.dalvolin.service.network.DeenAuthenticator> provideDeenAuthenticatorProvider;
        javax.inject.Provider<com.dalvolin.service.network.AuthInterceptor> provideAuthInterceptorProvider;
        javax.inject.Provider<com.dalvolin.service.network.CustomCacheManager> provideCustomCacheManagerProvider;
        javax.inject.Provider<com.dalvolin.service.network.CustomCacheInterceptor> provideCustomCacheInterceptorProvider;
        javax.inject.Provider<com.dalvolin.service.network.ForceCacheInterceptor> provideForceCacheInterceptorProvider;
        /**
         * Authenticated client. provideOkHttpClientNoAuthProvider below has the same type, so
         * which client a binding gets depends only on which field its lambda reads.
         */
        javax.inject.Provider<okhttp3.OkHttpClient> provideOkHttpClientProvider;
        javax.inject.Provider<com.dalvolin.service.network.apiclient.APIClient> aPIClientProvider;
        javax.inject.Provider<com.dalvolin.service.network.api.DeenService> provideDeenServiceProvider;
        javax.inject.Provider<com.dalvolin.service.repository.Allah99NamesRepository> allah99NamesRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.BoyanRepository> boyanRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.DailyDuaRepository> dailyDuaRepositoryProvider;
        javax.inject.Provider<okhttp3.OkHttpClient> provideOkHttpClientNoAuthProvider;
        javax.inject.Provider<com.dalvolin.service.network.apiclient.BaseAPIClient> baseAPIClientProvider;
        javax.inject.Provider<com.dalvolin.service.network.api.DashboardService> provideDashboardServiceProvider;
        javax.inject.Provider<com.dalvolin.service.repository.DashboardRepository> dashboardRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.PrayerTimesRepository> prayerTimesRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.FivePillarsRepository> fivePillarsRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.network.apiclient.HadithAPIClient> hadithAPIClientProvider;
        javax.inject.Provider<com.dalvolin.service.network.api.HadithService> provideHadithServiceProvider;
        javax.inject.Provider<com.dalvolin.service.repository.HadithRepository> hadithRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.HajjPreRegRepository> hajjPreRegRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.HajjRepository> hajjRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.IslamicEventRepository> islamicEventRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.IslamiFazaelRepository> islamiFazaelRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.IslamiMasailRepository> islamiMasailRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.IslamicBookRepository> islamicBookRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.IslamicEducationVideoRepository> islamicEducationVideoRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.network.api.IslamicNameService> provideIslamicNameServiceProvider;
        javax.inject.Provider<com.dalvolin.service.repository.IslamicNameRepository> islamicNameRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.network.api.IslamicQuizService> provideIslamicQuizServiceProvider;
        javax.inject.Provider<com.dalvolin.service.repository.IslamicQuizRepository> islamicQuizRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.KhatamEquranVideoRepository> khatamEquranVideoRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.QuranRepository> quranRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.AuthenticateRepository> authenticateRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.MoreRepository> moreRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.SplashRepository> splashRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.network.api.NearestMosqueService> provideNearestMosqueProvider;
        javax.inject.Provider<com.dalvolin.service.repository.NearestMosqueRepository> nearestMosqueRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.network.api.PaymentService> providePaymentServiceProvider;
        /**
         * Same type as providePaymentServiceProvider but built by a different factory.
         * PaymentRepository takes both of these plus the third payment service, in the order they
         * are declared here.
         */
        javax.inject.Provider<com.dalvolin.service.network.api.PaymentService> provideDcbRobiPaymentServiceProvider;
        javax.inject.Provider<com.dalvolin.service.network.api.NagadPaymentService> provideNagadPaymentServiceProvider;
        javax.inject.Provider<com.dalvolin.service.repository.PaymentRepository> paymentRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.RamadanRepository> ramadanRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.ShareRepository> shareRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.SubCatCardListRepository> subCatCardListRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.QurbaniRepository> qurbaniRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.SubscriptionRepository> subscriptionRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.database.dao.TasbeehDao> provideTasbeehDaoProvider;
        javax.inject.Provider<com.dalvolin.service.repository.TasbeehRepository> tasbeehRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.ZakatRepository> zakatRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.database.dao.PlayerSettingDao> providePlayerSettingDaoProvider;
        javax.inject.Provider<com.dalvolin.service.repository.PlayerSettingRepository> playerSettingRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.network.api.QuranShikkhaService> provideQuranShikkhaServiceProvider;
        javax.inject.Provider<com.dalvolin.service.repository.QuranLearningRepository> quranLearningRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.PodcastRepository> podcastRepositoryProvider;
        javax.inject.Provider<com.dalvolin.service.repository.PrayerLearningRepository> prayerLearningRepositoryProvider;

        /**
         * Only assigns fields and calls no get(), so creating the root builds nothing until a
         * binding is first requested. Each lambda reads the other provider fields when it runs,
         * not when it is created. The assignment order would matter only if a get() were placed
         * inside this constructor, because a field assigned further down would still be null at
         * that point.
         */
        public SingletonCImpl(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = applicationContextModule;
            this.applicationContextProvider = () -> ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
            this.applicationProvider = () -> ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
            // The first get() on any DAO or repository that needs the database runs this factory
            // once with the application context; later DAO requests reuse that database.
            this.provideAppDatabaseProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideAppDatabaseFactory(applicationContextProvider).get());
            this.provideUserPrefDaoProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideUserPrefDaoFactory(provideAppDatabaseProvider).get());
            this.provideFavMenuDaoProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideFavMenuDaoFactory(provideAppDatabaseProvider).get());
            // For example, the first settingRepositoryProvider.get() builds the database, then
            // UserPrefDao and FavMenuDao from it, then the repository. A later get() on
            // provideUserPrefDaoProvider returns that same DAO without running the database
            // factory again.
            this.settingRepositoryProvider = single(() -> new com.dalvolin.service.repository.SettingRepository(provideUserPrefDaoProvider.get(), provideFavMenuDaoProvider.get()));
            this.authApiclientProvider = single(() -> new com.dalvolin.service.network.apiclient.AuthApiclient(provideUserPrefDaoProvider.get()));
            this.provideAuthenticateServiceProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideAuthenticateServiceFactory(authApiclientProvider).get());
            // The factory receives the providers rather than their results, so it resolves the DAO
            // and the authenticate service when it runs. Both are cached, so the authenticator
            // shares them with AuthApiclient and the repositories.
            this.provideDeenAuthenticatorProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideDeenAuthenticatorFactory(provideUserPrefDaoProvider, provideAuthenticateServiceProvider).get());
            this.provideAuthInterceptorProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideAuthInterceptorFactory(provideUserPrefDaoProvider).get());
            this.provideCustomCacheManagerProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideCustomCacheManagerFactory(applicationContextProvider).get());
            this.provideCustomCacheInterceptorProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideCustomCacheInterceptorFactory(provideCustomCacheManagerProvider).get());
            this.provideForceCacheInterceptorProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideForceCacheInterceptorFactory(applicationContextProvider, provideCustomCacheManagerProvider).get());
            // Its four inputs are the authenticator, the auth interceptor and both cache
            // interceptors, which in turn need the user-pref DAO, the authenticate service and the
            // cache manager. One get() here builds each of them once.
            this.provideOkHttpClientProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideOkHttpClientFactory(provideDeenAuthenticatorProvider, provideAuthInterceptorProvider, provideCustomCacheInterceptorProvider, provideForceCacheInterceptorProvider).get());
            this.aPIClientProvider = single(() -> new com.dalvolin.service.network.apiclient.APIClient(provideOkHttpClientProvider.get()));
            // Most repositories below take this one DeenService. After the first of them has
            // forced APIClient and the authenticated client into existence, each further
            // repository costs only its own constructor.
            this.provideDeenServiceProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideDeenServiceFactory(aPIClientProvider).get());
            this.allah99NamesRepositoryProvider = single(() -> new com.dalvolin.service.repository.Allah99NamesRepository(provideDeenServiceProvider.get()));
            this.boyanRepositoryProvider = single(() -> new com.dalvolin.service.repository.BoyanRepository(provideDeenServiceProvider.get()));
            this.dailyDuaRepositoryProvider = single(() -> new com.dalvolin.service.repository.DailyDuaRepository(provideDeenServiceProvider.get()));
            // Second client, built without the authenticator or the auth interceptor. It shares
            // the same cache interceptor objects with the authenticated client, and through them
            // the one CustomCacheManager.
            this.provideOkHttpClientNoAuthProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideOkHttpClientNoAuthFactory(provideCustomCacheInterceptorProvider, provideForceCacheInterceptorProvider).get());
            // Cached no-auth API client, used by the dashboard, nearest-mosque and payment service
            // factories.
            this.baseAPIClientProvider = single(() -> new com.dalvolin.service.network.apiclient.BaseAPIClient(provideOkHttpClientNoAuthProvider.get()));
            this.provideDashboardServiceProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideDashboardServiceFactory(baseAPIClientProvider).get());
            this.dashboardRepositoryProvider = single(() -> new com.dalvolin.service.repository.DashboardRepository(provideDashboardServiceProvider.get()));
            this.prayerTimesRepositoryProvider = single(() -> new com.dalvolin.service.repository.PrayerTimesRepository(provideDeenServiceProvider.get()));
            this.fivePillarsRepositoryProvider = single(() -> new com.dalvolin.service.repository.FivePillarsRepository(provideDeenServiceProvider.get()));
            // Built from the auth interceptor alone rather than from either cached OkHttp client.
            this.hadithAPIClientProvider = single(() -> new com.dalvolin.service.network.apiclient.HadithAPIClient(provideAuthInterceptorProvider.get()));
            this.provideHadithServiceProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideHadithServiceFactory(hadithAPIClientProvider).get());
            this.hadithRepositoryProvider = single(() -> new com.dalvolin.service.repository.HadithRepository(provideHadithServiceProvider.get()));
            this.hajjPreRegRepositoryProvider = single(() -> new com.dalvolin.service.repository.HajjPreRegRepository(provideDeenServiceProvider.get()));
            this.hajjRepositoryProvider = single(() -> new com.dalvolin.service.repository.HajjRepository(provideDeenServiceProvider.get()));
            this.islamicEventRepositoryProvider = single(() -> new com.dalvolin.service.repository.IslamicEventRepository(provideDeenServiceProvider.get()));
            this.islamiFazaelRepositoryProvider = single(() -> new com.dalvolin.service.repository.IslamiFazaelRepository(provideDeenServiceProvider.get()));
            this.islamiMasailRepositoryProvider = single(() -> new com.dalvolin.service.repository.IslamiMasailRepository(provideDeenServiceProvider.get()));
            this.islamicBookRepositoryProvider = single(() -> new com.dalvolin.service.repository.IslamicBookRepository(provideDeenServiceProvider.get()));
            this.islamicEducationVideoRepositoryProvider = single(() -> new com.dalvolin.service.repository.IslamicEducationVideoRepository(provideDeenServiceProvider.get()));
            this.provideIslamicNameServiceProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideIslamicNameServiceFactory(aPIClientProvider).get());
            this.islamicNameRepositoryProvider = single(() -> new com.dalvolin.service.repository.IslamicNameRepository(provideIslamicNameServiceProvider.get()));
            // The quiz service gets its own BaseAPIClient, built inside this lambda over the
            // authenticated client, not the no-auth instance cached in baseAPIClientProvider.
            // Because the outer provider is cached, this factory runs at most once, on the first
            // get().
            this.provideIslamicQuizServiceProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideIslamicQuizServiceFactory(() -> new com.dalvolin.service.network.apiclient.BaseAPIClient(provideOkHttpClientProvider.get())).get());
            this.islamicQuizRepositoryProvider = single(() -> new com.dalvolin.service.repository.IslamicQuizRepository(provideIslamicQuizServiceProvider.get()));
            this.khatamEquranVideoRepositoryProvider = single(() -> new com.dalvolin.service.repository.KhatamEquranVideoRepository(provideDeenServiceProvider.get()));
            this.quranRepositoryProvider = single(() -> new com.dalvolin.service.repository.QuranRepository(provideDeenServiceProvider.get()));
            this.authenticateRepositoryProvider = single(() -> new com.dalvolin.service.repository.AuthenticateRepository(provideAuthenticateServiceProvider.get(), provideUserPrefDaoProvider.get()));
            this.moreRepositoryProvider = single(() -> new com.dalvolin.service.repository.MoreRepository(provideAuthenticateServiceProvider.get(), provideUserPrefDaoProvider.get()));
            this.splashRepositoryProvider = single(() -> new com.dalvolin.service.repository.SplashRepository(provideUserPrefDaoProvider.get()));
            this.provideNearestMosqueProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideNearestMosqueFactory(baseAPIClientProvider).get());
            // Needs the application context as well as the mosque service and DeenService.
            this.nearestMosqueRepositoryProvider = single(() -> new com.dalvolin.service.repository.NearestMosqueRepository(applicationContextProvider.get(), provideNearestMosqueProvider.get(), provideDeenServiceProvider.get()));
            this.providePaymentServiceProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvidePaymentServiceFactory(baseAPIClientProvider).get());
            this.provideDcbRobiPaymentServiceProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideDcbRobiPaymentServiceFactory(baseAPIClientProvider).get());
            this.provideNagadPaymentServiceProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideNagadPaymentServiceFactory(baseAPIClientProvider).get());
            // All three payment services are built over the no-auth BaseAPIClient.
            this.paymentRepositoryProvider = single(() -> new com.dalvolin.service.repository.PaymentRepository(providePaymentServiceProvider.get(), provideDcbRobiPaymentServiceProvider.get(), provideNagadPaymentServiceProvider.get()));
            this.ramadanRepositoryProvider = single(() -> new com.dalvolin.service.repository.RamadanRepository(provideDeenServiceProvider.get()));
            this.shareRepositoryProvider = single(() -> new com.dalvolin.service.repository.ShareRepository(provideDeenServiceProvider.get()));
            this.subCatCardListRepositoryProvider = single(() -> new com.dalvolin.service.repository.SubCatCardListRepository(provideDeenServiceProvider.get()));
            this.qurbaniRepositoryProvider = single(() -> new com.dalvolin.service.repository.QurbaniRepository(provideDeenServiceProvider.get()));
            // Takes only the first payment service, which is the same instance PaymentRepository
            // holds first.
            this.subscriptionRepositoryProvider = single(() -> new com.dalvolin.service.repository.SubscriptionRepository(providePaymentServiceProvider.get()));
            this.provideTasbeehDaoProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideTasbeehDaoFactory(provideAppDatabaseProvider).get());
            // Reads its own DAO and the user-pref DAO, both from the shared database.
            this.tasbeehRepositoryProvider = single(() -> new com.dalvolin.service.repository.TasbeehRepository(provideTasbeehDaoProvider.get(), provideUserPrefDaoProvider.get()));
            this.zakatRepositoryProvider = single(() -> new com.dalvolin.service.repository.ZakatRepository(provideDeenServiceProvider.get()));
            this.providePlayerSettingDaoProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvidePlayerSettingDaoFactory(provideAppDatabaseProvider).get());
            this.playerSettingRepositoryProvider = single(() -> new com.dalvolin.service.repository.PlayerSettingRepository(providePlayerSettingDaoProvider.get()));
            // The inner single wraps the no-argument client constructor. It is created when this
            // outer lambda runs, and the outer cache limits that to the first get().
            this.provideQuranShikkhaServiceProvider = single(() -> new com.dalvolin.service.di.AppModule_ProvideQuranShikkhaServiceFactory(single(com.dalvolin.service.network.apiclient.QuranShikkhaClient::new)).get());
            // Combines DeenService with the learning service, so the first get() may build both
            // the authenticated chain and the separate learning client.
            this.quranLearningRepositoryProvider = single(() -> new com.dalvolin.service.repository.QuranLearningRepository(provideDeenServiceProvider.get(), provideQuranShikkhaServiceProvider.get()));
            this.podcastRepositoryProvider = single(() -> new com.dalvolin.service.repository.PodcastRepository(provideDeenServiceProvider.get()));
            this.prayerLearningRepositoryProvider = single(() -> new com.dalvolin.service.repository.PrayerLearningRepository(provideDeenServiceProvider.get()));
        }

        /**
         * Reached through BaseApplication_GeneratedInjector. It resolves SettingRepository first
         * and DeanService second, so a first call builds the database and DAOs before the
         * authenticated HTTP chain, and each setter receives the cached instance.
         */
        @Override
        public void injectBaseApplication(BaseApplication app) {
            app.setSettingRepository(settingRepositoryProvider.get());
            app.setDeenService(provideDeenServiceProvider.get());
        }

        /**
         * Accessor for code outside injection. It returns the cached repository, the same object
         * DashboardViewModel receives.
         */
        @Override
        public com.dalvolin.service.repository.DashboardRepository dashboardRepository() {
            return dashboardRepositoryProvider.get();
        }

        /**
         * Contributes no entries, so the set Hilt reads for this option is empty.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return Collections.emptySet();
        }

        /**
         * Returns a new builder on each call, but every retained component it builds shares this
         * root's caches.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedCBuilder(singletonCImpl);
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceCBuilder(singletonCImpl);
        }
    }

    /**
     * Carries only the root reference; nothing a caller passes in is kept.
     */
    private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        private final SingletonCImpl singletonCImpl;

        ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        /**
         * Ignores the holder and returns itself, so chained builder calls still work.
         */
        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            return this;
        }

        /**
         * Each build() gives a new retained component with its own lifecycle cache.
         */
        @Override
        public BaseApplication_HiltComponents.ActivityRetainedC build() {
            return new ActivityRetainedCImpl(singletonCImpl);
        }
    }

    /**
     * The lifecycle below is cached per instance of this class, not once for the whole
     * application.
     */
    private static final class ActivityRetainedCImpl extends BaseApplication_HiltComponents.ActivityRetainedC {
        final SingletonCImpl singletonCImpl;
        /**
         * Built by Hilt's lifecycle module on the first request and reused after that, so every
         * caller of getActivityRetainedLifecycle on this component sees the same lifecycle object.
         */
        final javax.inject.Provider<ActivityRetainedLifecycle> lifecycleProvider =
                single(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory::provideActivityRetainedLifecycle);

        ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        /**
         * Passes both the root and this retained component, so the activity components it builds
         * can reach both.
         */
        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(singletonCImpl, this);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycleProvider.get();
        }
    }

    private static final class ActivityCBuilder implements ActivityComponentBuilder {
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private Activity activity;

        ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        @Override
        public BaseApplication_HiltComponents.ActivityC build() {
            // The new activity component gets the two parents and nothing else.
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl);
        }
    }

    /**
     * Activity level: holds no bindings of its own and hands view-model work to builders tied to
     * the root.
     */
    private static final class ActivityCImpl extends BaseApplication_HiltComponents.ActivityC {
        final SingletonCImpl singletonCImpl;
        final ActivityRetainedCImpl activityRetainedCImpl;

        ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        /**
         * Both inject methods here have empty bodies, so no field of an activity is set through
         * them.
         */
        @Override
        public void injectMainActivity() {
        }
        @Override
        public void inject() {
        }

        /**
         * Builds a fresh key map and a fresh view-model builder on each call. Fragments reach this
         * same method through FragmentCImpl, so both levels resolve view models the same way.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl));
        }

        /**
         * Returns a new map on each call, so a caller that changes it does not affect later calls.
         */
        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            return viewModelKeys();
        }

        /**
         * View-model components built from here hang off the root, not off this activity.
         */
        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelCBuilder(singletonCImpl);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Fragment components keep this activity component and use it for view-model lookups.
            return new FragmentCBuilder(singletonCImpl, this);
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            // View components get no parent and carry no bindings.
            return new ViewCBuilder();
        }
    }

    /**
     * Marks which classes the view-model factory handles. It lists the same 36 classes as
     * getHiltViewModelMap, so a view model added to the graph needs an entry in both.
     */
    static Map<Class<?>, Boolean> viewModelKeys() {
        Map<Class<?>, Boolean> keys = new HashMap<>();
                // Every value is TRUE; only the key set differs between entries.
                keys.put(com.dalvolin.viewmodels.Allah99NamesViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.BoyanViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.DailyDuaViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.DashboardViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.FivePillarsViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.HadithViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.HajjPreRegViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.HajjViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.HomeViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.IlmeDeenViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.IslamiFazaelViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.IslamiMasailViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.IslamicBookViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.IslamicEducationVideoViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.IslamicEventViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.IslamicNameViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.IslamicQuizViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.KhatamQuranViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.LoginViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.MoreViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.NearestMosqueViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.PaymentViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.PrayerTimesViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.RamadanViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.ShareViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.SignupViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.SubCatCardListViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.QurbaniViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.SubscriptionViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.TasbeehViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.ZakatViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.quran.learning.QuranLearningViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.quran.quranplayer.PlayerControlViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.quran.QuranViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.PodcastViewModel.class, Boolean.TRUE);
                keys.put(com.dalvolin.viewmodels.PrayerLearningViewModel.class, Boolean.TRUE);
        return keys;
    }

    /**
     * Keeps the activity component so the fragment component it builds can forward to it.
     */
    private static final class FragmentCBuilder implements FragmentComponentBuilder {
        private final SingletonCImpl singletonCImpl;
        private final ActivityCImpl activityCImpl;

        FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityCImpl = activityCImpl;
        }

        /**
         * Ignores the fragment and returns itself for chaining.
         */
        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            return this;
        }

        @Override
        public BaseApplication_HiltComponents.FragmentC build() {
            // Only the activity component is passed on; the root is reached through it.
            return new FragmentCImpl(activityCImpl);
        }
    }

    /**
     * Fragment level: every inject method below has an empty body, so the listed fragments get no
     * fields set here. Its only work is the view-model factory and the child builder.
     */
    private static final class FragmentCImpl extends BaseApplication_HiltComponents.FragmentC {
        final ActivityCImpl activityCImpl;

        FragmentCImpl(ActivityCImpl activityCImpl) {
            this.activityCImpl = activityCImpl;
        }

        @Override
        public void inject() {
        }
        @Override
        public void injectHomeFragment() {
        }
        @Override
        public void injectVideoFragment() {
        }
        @Override
        public void injectLoginFragment() {
        }
        @Override
        public void injectMoreFragment() {
        }
        @Override
        public void injectSettingFragment() {
        }
        @Override
        public void injectUpdateProfileFragment() {
        }
        @Override
        public void injectFavNearestMosqueFragment() {
        }
        @Override
        public void injectNearestMosqueListFragment() {
        }
        @Override
        public void injectPrayerCalendarFragment() {
        }
        @Override
        public void injectPrayerTimesFragment() {
        }
        @Override
        public void injectPlayerTheme() {
        }
        @Override
        public void injectPlayerTranslation() {
        }
        @Override
        public void injectQurabniBookmark() {
        }
        @Override
        public void injectQurbaniCategory() {
        }
        @Override
        public void injectQurbaniCommonContent() {
        }
        @Override
        public void injectQurbaniDetails() {
        }
        @Override
        public void injectQurbaniHaatContent() {
        }
        @Override
        public void injectBackgroundFragment() {
        }
        @Override
        public void injectShareFragment() {
        }
        @Override
        public void injectSignupFragment() {
        }
        @Override
        public void injectZakaCalculatorNisabFragment() {
        }
        @Override
        public void injectZakatCalculatorFragment() {
        }
        @Override
        public void injectZakatSavedFragment() {
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates, so a fragment and its activity use the same key set and the same root
            // providers; each call still builds new objects.
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // Returns a new builder on each call, and that builder holds nothing.
            return new ViewWithFragmentCBuilder();
        }
    }

    /**
     * Ignores the view and builds a component with no bindings.
     */
    private static final class ViewCBuilder implements ViewComponentBuilder {
        @Override
        public ViewCBuilder view(View view) {
            return this;
        }

        @Override
        public BaseApplication_HiltComponents.ViewC build() {
            // An anonymous empty subclass, created anew on each build().
            return new BaseApplication_HiltComponents.ViewC() {
            };
        }
    }

    /**
     * Follows the same pattern as ViewCBuilder for views inside fragments: it ignores the view and
     * builds an empty component.
     */
    private static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
        @Override
        public ViewWithFragmentCBuilder view(View view) {
            return this;
        }

        @Override
        public BaseApplication_HiltComponents.ViewWithFragmentC build() {
            return new BaseApplication_HiltComponents.ViewWithFragmentC() {
            };
        }
    }

    /**
     * Collects the SavedStateHandle that Hilt passes in before build().
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private final SingletonCImpl singletonCImpl;
        private SavedStateHandle savedStateHandle;

        ViewModelCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        /**
         * Stores the handle and returns the builder for chaining; a later call replaces an earlier
         * handle.
         */
        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = handle;
            return this;
        }

        /**
         * Ignores the lifecycle and returns itself.
         */
        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            return this;
        }

        @Override
        public BaseApplication_HiltComponents.ViewModelC build() {
            // Hands over the stored handle, which is null if savedStateHandle() was never called.
            return new ViewModelCImpl(singletonCImpl, savedStateHandle);
        }
    }

    /**
     * Created once per build(), holding the root and the handle given to its builder.
     */
    private static final class ViewModelCImpl extends BaseApplication_HiltComponents.ViewModelC {
        final SingletonCImpl singletonCImpl;
        final SavedStateHandle savedStateHandle;

        ViewModelCImpl(SingletonCImpl singletonCImpl, SavedStateHandle savedStateHandle) {
            this.singletonCImpl = singletonCImpl;
            this.savedStateHandle = savedStateHandle;
        }

        /**
         * Builds a new map on each call. Each entry is a plain lambda, not wrapped in single, so
         * every get() constructs a new view model, while the repositories it receives come from
         * the root's caches. For example, two DashboardViewModel objects made this way hold the
         * same DashboardRepository and PrayerTimesRepository.
         */
        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            Map<Class<?>, javax.inject.Provider<ViewModel>> map = new HashMap<>();
                map.put(com.dalvolin.viewmodels.Allah99NamesViewModel.class, () -> new com.dalvolin.viewmodels.Allah99NamesViewModel(singletonCImpl.allah99NamesRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.BoyanViewModel.class, () -> new com.dalvolin.viewmodels.BoyanViewModel(singletonCImpl.boyanRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.DailyDuaViewModel.class, () -> new com.dalvolin.viewmodels.DailyDuaViewModel(singletonCImpl.dailyDuaRepositoryProvider.get()));
                // Needs two repositories; the prayer-times one is the same instance
                // PrayerTimesViewModel receives.
                map.put(com.dalvolin.viewmodels.DashboardViewModel.class, () -> new com.dalvolin.viewmodels.DashboardViewModel(singletonCImpl.dashboardRepositoryProvider.get(), singletonCImpl.prayerTimesRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.FivePillarsViewModel.class, () -> new com.dalvolin.viewmodels.FivePillarsViewModel(singletonCImpl.fivePillarsRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.HadithViewModel.class, () -> new com.dalvolin.viewmodels.HadithViewModel(singletonCImpl.hadithRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.HajjPreRegViewModel.class, () -> new com.dalvolin.viewmodels.HajjPreRegViewModel(singletonCImpl.hajjPreRegRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.HajjViewModel.class, () -> new com.dalvolin.viewmodels.HajjViewModel(singletonCImpl.hajjRepositoryProvider.get()));
                // Takes no arguments, so creating it resolves nothing from the graph.
                map.put(com.dalvolin.viewmodels.HomeViewModel.class, () -> new com.dalvolin.viewmodels.HomeViewModel());
                // Shares IslamicEventRepository with IslamicEventViewModel below.
                map.put(com.dalvolin.viewmodels.IlmeDeenViewModel.class, () -> new com.dalvolin.viewmodels.IlmeDeenViewModel(singletonCImpl.islamicEventRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.IslamiFazaelViewModel.class, () -> new com.dalvolin.viewmodels.IslamiFazaelViewModel(singletonCImpl.islamiFazaelRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.IslamiMasailViewModel.class, () -> new com.dalvolin.viewmodels.IslamiMasailViewModel(singletonCImpl.islamiMasailRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.IslamicBookViewModel.class, () -> new com.dalvolin.viewmodels.IslamicBookViewModel(singletonCImpl.islamicBookRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.IslamicEducationVideoViewModel.class, () -> new com.dalvolin.viewmodels.IslamicEducationVideoViewModel(singletonCImpl.islamicEducationVideoRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.IslamicEventViewModel.class, () -> new com.dalvolin.viewmodels.IslamicEventViewModel(singletonCImpl.islamicEventRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.IslamicNameViewModel.class, () -> new com.dalvolin.viewmodels.IslamicNameViewModel(singletonCImpl.islamicNameRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.IslamicQuizViewModel.class, () -> new com.dalvolin.viewmodels.IslamicQuizViewModel(singletonCImpl.islamicQuizRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.KhatamQuranViewModel.class, () -> new com.dalvolin.viewmodels.KhatamQuranViewModel(singletonCImpl.khatamEquranVideoRepositoryProvider.get()));
                // LoginViewModel and SignupViewModel share the one AuthenticateRepository.
                map.put(com.dalvolin.viewmodels.LoginViewModel.class, () -> new com.dalvolin.viewmodels.LoginViewModel(singletonCImpl.authenticateRepositoryProvider.get()));
                // Combines MoreRepository with SplashRepository, which both take the same cached
                // user-pref DAO.
                map.put(com.dalvolin.viewmodels.MoreViewModel.class, () -> new com.dalvolin.viewmodels.MoreViewModel(singletonCImpl.moreRepositoryProvider.get(), singletonCImpl.splashRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.NearestMosqueViewModel.class, () -> new com.dalvolin.viewmodels.NearestMosqueViewModel(singletonCImpl.nearestMosqueRepositoryProvider.get()));
                // PaymentViewModel and SubscriptionViewModel receive the same PaymentRepository
                // and MoreRepository.
                map.put(com.dalvolin.viewmodels.PaymentViewModel.class, () -> new com.dalvolin.viewmodels.PaymentViewModel(singletonCImpl.paymentRepositoryProvider.get(), singletonCImpl.moreRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.PrayerTimesViewModel.class, () -> new com.dalvolin.viewmodels.PrayerTimesViewModel(singletonCImpl.prayerTimesRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.RamadanViewModel.class, () -> new com.dalvolin.viewmodels.RamadanViewModel(singletonCImpl.ramadanRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.ShareViewModel.class, () -> new com.dalvolin.viewmodels.ShareViewModel(singletonCImpl.shareRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.SignupViewModel.class, () -> new com.dalvolin.viewmodels.SignupViewModel(singletonCImpl.authenticateRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.SubCatCardListViewModel.class, () -> new com.dalvolin.viewmodels.SubCatCardListViewModel(singletonCImpl.subCatCardListRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.QurbaniViewModel.class, () -> new com.dalvolin.viewmodels.QurbaniViewModel(singletonCImpl.qurbaniRepositoryProvider.get()));
                // Takes three repositories. The subscription one is built from the same payment
                // service object that PaymentRepository holds first.
                map.put(com.dalvolin.viewmodels.SubscriptionViewModel.class, () -> new com.dalvolin.viewmodels.SubscriptionViewModel(singletonCImpl.paymentRepositoryProvider.get(), singletonCImpl.subscriptionRepositoryProvider.get(), singletonCImpl.moreRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.TasbeehViewModel.class, () -> new com.dalvolin.viewmodels.TasbeehViewModel(singletonCImpl.tasbeehRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.ZakatViewModel.class, () -> new com.dalvolin.viewmodels.ZakatViewModel(singletonCImpl.zakatRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.quran.learning.QuranLearningViewModel.class, () -> new com.dalvolin.viewmodels.quran.learning.QuranLearningViewModel(singletonCImpl.quranLearningRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.quran.quranplayer.PlayerControlViewModel.class, () -> new com.dalvolin.viewmodels.quran.quranplayer.PlayerControlViewModel(singletonCImpl.playerSettingRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.quran.QuranViewModel.class, () -> new com.dalvolin.viewmodels.quran.QuranViewModel(singletonCImpl.quranRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.PodcastViewModel.class, () -> new com.dalvolin.viewmodels.PodcastViewModel(singletonCImpl.podcastRepositoryProvider.get()));
                map.put(com.dalvolin.viewmodels.PrayerLearningViewModel.class, () -> new com.dalvolin.viewmodels.PrayerLearningViewModel(singletonCImpl.prayerLearningRepositoryProvider.get()));
            return map;
        }

        /**
         * No view model here takes assisted arguments, so this map is empty.
         */
        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return Collections.emptyMap();
        }
    }

    /**
     * Keeps the root reference, but build() creates the service component without it.
     */
    private static final class ServiceCBuilder implements ServiceComponentBuilder {
        private final SingletonCImpl singletonCImpl;

        ServiceCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        /**
         * Ignores the service and returns itself.
         */
        @Override
        public ServiceCBuilder service(Service service) {
            return this;
        }

        @Override
        public BaseApplication_HiltComponents.ServiceC build() {
            // Each build() gives a new, empty service component.
            return new ServiceCImpl();
        }
    }

    /**
     * Both inject methods have empty bodies, so the two player services get no fields set through
     * this component.
     */
    private static final class ServiceCImpl extends BaseApplication_HiltComponents.ServiceC {
        @Override
        public void injectQuranPlayerOffline(com.dalvolin.service.libs.media3.QuranPlayerOffline quranPlayerOffline) {
        }
        @Override
        public void injectQuranPlayer(com.dalvolin.service.libs.media3.QuranPlayer quranPlayer) {
        }
    }
}
