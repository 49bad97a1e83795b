package app.base;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.analytics.AnalyticsCore;
import app.analytics.providers.AmplitudeAnalytics;
import app.analytics.providers.AppsFlyerAnalytics;
import app.analytics.providers.BaseAnalytics;
import app.analytics.providers.FirebaseAnalyticsTracker;
import app.bindings.BoundDependency;
import app.bindings.CombinedPreferenceSource;
import app.callbacks.AnnualSkuFetcher;
import app.callbacks.BuiltInConverterFactory;
import app.callbacks.CallAdapter;
import app.callbacks.DefaultCallAdapterFactory;
import app.callbacks.ExecutorCallAdapterFactory;
import app.callbacks.ImportTripsRepository;
import app.callbacks.OptionalConverters;
import app.callbacks.Platform;
import app.callbacks.RestAdapter;
import app.callbacks.ServiceInvocationHandler;
import app.callbacks2.ActionLambda;
import app.config.RemoteConfigReader;
import app.config.TripLocationReader;
import app.data.AuthPreferences;
import app.data.GeofencePrefs;
import app.data.PurposeRepository;
import app.data.RemoteConfigPrefs;
import app.data.SettingsRepository;
import app.data.TripLocationRepository;
import app.data.TripRepository;
import app.data.VehicleRepository;
import app.database.DatabaseFactory;
import app.database.builder.DatabaseBuilder;
import app.database.migrations.Migrations;
import app.di.ApplicationModule;
import app.di.DelegatingProvider;
import app.di.Provider;
import app.di.SingletonProvider;
import app.dispatch.GeofenceDependencies;
import app.dispatch.GeofencePendingIntents;
import app.dispatch.GeofenceRegistrar;
import app.dispatch.GeofenceServiceStarter;
import app.dispatch.RemoteConfigDelegate;
import app.dispatch.RemoteConfigRepositoryHolder;
import app.encoding.PolylineEncoder;
import app.files.FileSaverService;
import app.flow.CombinedFlowSource;
import app.geofence.GeofencePrefsAdapter;
import app.geofence.GeofenceStoreImpl;
import app.json.Gson;
import app.network.HereRestApi;
import app.network.converters.JsonConverterFactory;
import app.network.http.ApiUrl;
import app.network.http.HttpClient;
import app.network.interceptors.ApiHeadersInterceptor;
import app.network.interceptors.ErrorHandlingInterceptor;
import app.network.interceptors.LoggingInterceptor;
import app.notifications.NotificationHelper;
import app.permissions.ActivityTransitionPermission;
import app.permissions.BackgroundPermissionChecker;
import app.permissions.PermissionRepository;
import app.premium.PremiumRepository;
import app.repositories.AppPreferences;
import app.repositories.AutoClassificationRepository;
import app.repositories.CurrencyFormatter;
import app.session.SessionManager;
import app.session.SessionManagerImpl;
import app.session.SessionPreferences;
import app.support.Intrinsics;
import app.typesystem.DefaultsProvider;
import app.ui.actions.FinishedTripActions;
import app.ui.viewmodel.ImmutableViewModelMap;
import app.ui.viewmodel.ViewModelDefaults;
import app.ui.viewmodel.ViewModelRegistry;
import app.util.ClockHelper;
import app.util.EntryChecks;
import app.util.ListUtils;
import app.util.Preconditions;
import app.vehicles.VehicleLookup;
import app.work.WorkerFactory;
import app.work.WorkerProvider;

import com.braterel.obvivan.ObviVanApp;
import com.braterel.obvivan.R;
import com.braterel.obvivan.data.db.Database;
import com.braterel.obvivan.ui.receivers.ActivityTransitionReceiver;
import com.braterel.obvivan.ui.receivers.BluetoothReceiver;
import com.braterel.obvivan.ui.receivers.FinishedTripActionsReceiver;
import com.braterel.obvivan.ui.receivers.GeofenceBroadcastReceiver;
import com.braterel.obvivan.ui.receivers.ReloadReceiver;
import com.braterel.obvivan.ui.receivers.RemindLaterPushTrial;
import com.braterel.obvivan.ui.services.location_tracking.TripTracker;
import com.braterel.obvivan.ui.workers.FreeTrialPushWorker;
import com.braterel.obvivan.ui.workers.RemindSubscriptionPushWorker;

import location.StartLocationTrackingService;

import domain.usecases.account.IsPremiumUser;
import domain.usecases.account.ScheduleNextFreeTrialPush;
import domain.usecases.account.SendUserProperties;

import usecases.trips.GetTripName;
import usecases.trips.Geocoder;
import usecases.trips.SaveLostTrips;
import usecases.trips.TripCounter;
import usecases.trips.TripLocationStore;
import usecases.trips.TripRouteUpdater;
import usecases.trips.TripSyncManager;
import usecases.trips.TripTotals;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Builds the app's dependency graph. Fields wrapped by SingletonProvider or DelegatingProvider
 * hold one instance per component. The create* methods, and get* methods without such a field,
 * build new objects on every call.
 */
public final class AppComponent extends ServiceEntryPoints {
    public final AppComponent self = this;
    public final ApplicationModule applicationModule;
    public final Provider<AnalyticsCore> analyticsTracker;
    public final Provider<GeofencePrefs> settingsStore;
    public final Provider<SettingsRepository> settingsRepository;
    public final Provider<Database> database;
    public final Provider<TripRepository> mileageDao;
    public final Provider<RemoteConfigPrefs> cacheStore;
    public final Provider<HereRestApi> geocodeApi;
    public final Provider<TripLocationRepository> tripDao;
    public final Provider<VehicleRepository> reportDao;
    public final Provider<TripTracker> locationTracker;
    public final Provider<Object> freeTrialWorkerFactory;
    public final Provider<Object> remindWorkerFactory;
    public final Provider<SessionManager> sessionManager;
    public final Provider<PurposeRepository> subscriptionDao;
    public final Provider<AuthPreferences> configStore;

    /**
     * Only wires providers and must never call get() on any of them. Fields assigned later in this
     * body are still null until their own line runs.
     */
    public AppComponent(ApplicationModule applicationModule) {
        this.applicationModule = applicationModule;
        // Every provider is lazy, so the order of these assignments does not matter. The id given
        // to each ComponentProvider must match its case in ComponentProvider.get; note that
        // settingsStore is id 2 and settingsRepository is id 1.
        this.analyticsTracker = SingletonProvider.of(new ComponentProvider<>(this, 0));
        this.settingsStore = SingletonProvider.of(new ComponentProvider<>(this, 2));
        this.settingsRepository = SingletonProvider.of(new ComponentProvider<>(this, 1));
        this.database = SingletonProvider.of(new ComponentProvider<>(this, 4));
        this.mileageDao = SingletonProvider.of(new ComponentProvider<>(this, 3));
        this.cacheStore = SingletonProvider.of(new ComponentProvider<>(this, 6));
        this.geocodeApi = SingletonProvider.of(new ComponentProvider<>(this, 7));
        this.tripDao = SingletonProvider.of(new ComponentProvider<>(this, 8));
        this.reportDao = SingletonProvider.of(new ComponentProvider<>(this, 9));
        this.locationTracker = SingletonProvider.of(new ComponentProvider<>(this, 5));
        // Ids 10 and 11 produce WorkerProvider objects. The wrapper keeps one per component, while
        // each worker they create gets new helper objects.
        Provider provider = new ComponentProvider<>(this, 10);
        boolean isDelegating = provider instanceof DelegatingProvider;
        Object uninitialized = DelegatingProvider.UNINITIALIZED;
        // Worker factories get a single-check cache unless the provider already caches
        if (!isDelegating && !(provider instanceof SingletonProvider)) {
            DelegatingProvider delegatingProvider = new DelegatingProvider<>();
            // UNINITIALIZED marks the cache as empty, so the first get() reaches the wrapped
            // provider.
            delegatingProvider.instance = uninitialized;
            delegatingProvider.provider = provider;
            provider = delegatingProvider;
        }
        this.freeTrialWorkerFactory = provider;
        Provider provider2 = new ComponentProvider<>(this, 11);
        if (!(provider2 instanceof DelegatingProvider) && !(provider2 instanceof SingletonProvider)) {
            DelegatingProvider delegatingProvider = new DelegatingProvider<>();
            delegatingProvider.instance = uninitialized;
            delegatingProvider.provider = provider2;
            provider2 = delegatingProvider;
        }
        this.remindWorkerFactory = provider2;
        this.sessionManager = SingletonProvider.of(new ComponentProvider<>(this, 12));
        this.subscriptionDao = SingletonProvider.of(new ComponentProvider<>(this, 13));
        this.configStore = SingletonProvider.of(new ComponentProvider<>(this, 14));
    }

    /**
     * Returns a new TripSyncManager with a new ClockHelper(0) on each call; only the cache store
     * behind it is shared.
     */
    public static TripSyncManager createTripSyncManager(AppComponent component) {
        return new TripSyncManager(new ClockHelper(0), component.getCacheStore());
    }

    /**
     * Builds a new GeofenceDependencies on each call. Both getSettingsStore() calls return the
     * same singleton.
     */
    public static GeofenceDependencies createTransitionHandler(AppComponent component) {
        Context context = component.applicationModule.application;
        Preconditions.checkNotNull(context);
        GeofencePrefs geofencePrefs = component.getSettingsStore();
        RemoteConfigDelegate remoteConfigDelegate = new RemoteConfigDelegate(geofencePrefs);
        GeofencePrefs geofencePrefs2 = component.getSettingsStore();
        BoundDependency boundDependency = new BoundDependency(2, geofencePrefs2);
        GeofenceRegistrar geofenceRegistrar = component.createAlarmScheduler();
        Context context2 = component.applicationModule.application;
        Preconditions.checkNotNull(context2);
        GeofencePendingIntents pendingIntents = new GeofencePendingIntents(context2);
        return new GeofenceDependencies(context, remoteConfigDelegate, boundDependency, geofenceRegistrar, pendingIntents);
    }

    /**
     * Static counterpart of the subscriptionDao getter, for callers that hold only the component.
     */
    public static PurposeRepository getSubscriptionDao(AppComponent component) {
        PurposeRepository purposeRepository = component.subscriptionDao.get();
        Intrinsics.checkParameterNotNull("impl", purposeRepository);
        return purposeRepository;
    }

    /**
     * The singleton is fetched and checked non-null, so a provider that returned null fails here
     * instead of at a later use.
     */
    public final GeofencePrefs getSettingsStore() {
        GeofencePrefs geofencePrefs = this.settingsStore.get();
        Intrinsics.checkParameterNotNull("impl", geofencePrefs);
        return geofencePrefs;
    }

    /**
     * Builds a new SendUserProperties on each call. TripTotals and TripCounter both wrap the same
     * trip repository singleton.
     */
    public final SendUserProperties createTripSyncer() {
        AnalyticsCore analyticsCore = this.analyticsTracker.get();
        ActivityTransitionPermission transitionPermission = getFuseTripLocationProtocol();
        BackgroundPermissionChecker permissionChecker = getGetVehicleByBluetoothId();
        TripRepository tripRepository = getMileageDao();
        TripTotals tripTotals = new TripTotals(tripRepository);
        SettingsRepository settingsRepository = getTripRepository();
        AppPreferences appPreferences = new AppPreferences(settingsRepository);
        TripRepository tripRepository2 = getMileageDao();
        TripCounter tripCounter = new TripCounter(tripRepository2);
        Context context = this.applicationModule.application;
        Preconditions.checkNotNull(context);
        SettingsRepository settingsRepository2 = getTripRepository();
        NotificationHelper notificationHelper = new NotificationHelper(context, settingsRepository2);
        PremiumRepository premiumRepository = createPremiumRepository();
        return new SendUserProperties(analyticsCore, transitionPermission, permissionChecker, tripTotals,
                appPreferences, tripCounter, notificationHelper, premiumRepository);
    }

    /**
     * Builds its own SendUserProperties through createTripSyncer, separate from any other
     * caller's.
     */
    public final PermissionRepository createSyncManager() {
        BackgroundPermissionChecker permissionChecker = getGetVehicleByBluetoothId();
        ActivityTransitionPermission transitionPermission = getFuseTripLocationProtocol();
        CombinedFlowSource combinedFlowSource = new CombinedFlowSource(permissionChecker, transitionPermission);
        SettingsRepository settingsRepository = getTripRepository();
        CurrencyFormatter currencyFormatter = new CurrencyFormatter(settingsRepository);
        SettingsRepository settingsRepository2 = getTripRepository();
        AppPreferences appPreferences = new AppPreferences(settingsRepository2);
        SendUserProperties sendUserProperties = createTripSyncer();
        Context context = this.applicationModule.application;
        Preconditions.checkNotNull(context);
        return new PermissionRepository(combinedFlowSource, currencyFormatter, appPreferences, sendUserProperties, context);
    }

    public final GeofenceServiceStarter createGeofenceServiceStarter() {
        Context context = this.applicationModule.application;
        Preconditions.checkNotNull(context);
        GeofencePrefs geofencePrefs = getSettingsStore();
        RemoteConfigDelegate remoteConfigDelegate = new RemoteConfigDelegate(geofencePrefs);
        GeofencePrefs geofencePrefs2 = getSettingsStore();
        BoundDependency boundDependency = new BoundDependency(2, geofencePrefs2);
        BackgroundPermissionChecker permissionChecker = getGetVehicleByBluetoothId();
        TripTracker tripTracker = this.locationTracker.get();
        return new GeofenceServiceStarter(context, remoteConfigDelegate, boundDependency, permissionChecker, tripTracker);
    }

    public final StartLocationTrackingService getLocationHandlerService() {
        Context context = this.applicationModule.application;
        Preconditions.checkNotNull(context);
        return new StartLocationTrackingService(context);
    }

    public final TripRepository getMileageDao() {
        TripRepository tripRepository = this.mileageDao.get();
        Intrinsics.checkParameterNotNull("impl", tripRepository);
        return tripRepository;
    }

    public final VehicleRepository getReportDao() {
        VehicleRepository vehicleRepository = this.reportDao.get();
        Intrinsics.checkParameterNotNull("impl", vehicleRepository);
        return vehicleRepository;
    }

    @Override
    public final void injectApp(ObviVanApp app) {
        app.analyticsCore = this.analyticsTracker.get();
        app.nightModeHelper = new AutoClassificationRepository(getTripRepository());
        // The results of these two calls are dropped. Their only lasting effects come from
        // constructing the objects and the singletons they resolve, including the database and
        // locationTracker. Removing them moves that work to the first later use.
        createSyncManager();
        createCommuteTracker();
        // Keys and values alternate as [key0, value0, key1, value1]. Two entries therefore need
        // four slots, and the size passed to create is 2.
        Object[] keysAndValues = new Object[4];
        // The keys are written out as strings, so renaming or moving a worker class does not
        // update them.
        keysAndValues[0] = "com.braterel.obvivan.ui.workers.FreeTrialPushWorker";
        Provider freeTrialProvider = (Provider) (keysAndValues[1] = this.freeTrialWorkerFactory);
        keysAndValues[2] = "com.braterel.obvivan.ui.workers.RemindSubscriptionPushWorker";
        Provider remindProvider = (Provider) (keysAndValues[3] = this.remindWorkerFactory);
        // A null provider fails here, named by its key, before the map is built.
        EntryChecks.checkEntryNotNull("com.braterel.obvivan.ui.workers.FreeTrialPushWorker", freeTrialProvider);
        EntryChecks.checkEntryNotNull("com.braterel.obvivan.ui.workers.RemindSubscriptionPushWorker", remindProvider);
        ImmutableViewModelMap workerProviders = ImmutableViewModelMap.create(2, keysAndValues, null);
        app.workerFactory = new WorkerFactory(workerProviders);
    }

    @Override
    public final RemoteConfigDelegate createTripStore() {
        // Passes the component itself rather than a single dependency.
        return new RemoteConfigDelegate(this.self);
    }

    @Override
    public final void injectTripTransitionsService(ActivityTransitionReceiver activityTransitionReceiver) {
        activityTransitionReceiver.startLocationTrackingService = getLocationHandlerService();
        activityTransitionReceiver.checkLocationPermission = getGetVehicleByBluetoothId();
        activityTransitionReceiver.notificationHelper = createFileSaver();
        activityTransitionReceiver.currentTrip = this.locationTracker.get();
        activityTransitionReceiver.startGeoFencingService = createGeofenceServiceStarter();
    }

    @Override
    public final void injectFinishedTripActionsReceiver(FinishedTripActionsReceiver finishedTripActionsReceiver) {
        // Same parts as createTripSyncManager(this) plus createTripServices(), built new for each
        // injection.
        finishedTripActionsReceiver.tripRepository = new FinishedTripActions(getMileageDao(),
                new TripSyncManager(new ClockHelper(0), getCacheStore()), createTripServices());
    }

    @Override
    public final void injectReloadReceiver(ReloadReceiver reloadReceiver) {
        // Only forces the settings repository singleton, which createSyncManager below resolves
        // anyway.
        getTripRepository();
        reloadReceiver.startActivityTransition = createSyncManager();
        reloadReceiver.notificationHelper = createFileSaver();
    }

    @Override
    public final void injectBluetoothReceiver(BluetoothReceiver bluetoothReceiver) {
        bluetoothReceiver.currentTrip = this.locationTracker.get();
        bluetoothReceiver.startLocationTrackingService = getLocationHandlerService();
        // Here ImportTripsRepository wraps the vehicle repository; in the trip tracker it wraps
        // the cache store.
        bluetoothReceiver.getVehicleByBluetoothId = new ImportTripsRepository(getReportDao());
    }

    @Override
    public final ViewModelRegistry getDefaultConfig() {
        int flags = ViewModelDefaults.FLAGS;
        // Always returns the empty registry.
        return ViewModelRegistry.EMPTY;
    }

    @Override
    public final void injectGeofenceReceiver(GeofenceBroadcastReceiver geofenceBroadcastReceiver) {
        geofenceBroadcastReceiver.startGeoFencingService = createGeofenceServiceStarter();
    }

    @Override
    public final void injectRemindLaterPushTrial(RemindLaterPushTrial remindLaterPushTrial) {
        remindLaterPushTrial.scheduleNextFreeTrialPush = createDriveLogger();
        remindLaterPushTrial.analyticsCore = this.analyticsTracker.get();
    }

    @Override
    public final AnnualSkuFetcher createApiFactory() {
        return new AnnualSkuFetcher(6, this.self);
    }

    public final SettingsRepository getTripRepository() {
        SettingsRepository settingsRepository = this.settingsRepository.get();
        Intrinsics.checkParameterNotNull("impl", settingsRepository);
        return settingsRepository;
    }

    public final BoundDependency createPremiumDependency() {
        return new BoundDependency(9, createRouteProvider());
    }

    public final BackgroundPermissionChecker getGetVehicleByBluetoothId() {
        Context context = this.applicationModule.application;
        Preconditions.checkNotNull(context);
        return new BackgroundPermissionChecker(context);
    }

    public final ActivityTransitionPermission getFuseTripLocationProtocol() {
        Context context = this.applicationModule.application;
        Preconditions.checkNotNull(context);
        return new ActivityTransitionPermission(context);
    }

    public final PremiumRepository createPremiumRepository() {
        return new PremiumRepository(getSettingsStore());
    }

    public final IsPremiumUser createRouteProvider() {
        return new IsPremiumUser(createPremiumRepository());
    }

    public final TripLocationRepository getTripDao() {
        TripLocationRepository tripLocationRepository = this.tripDao.get();
        Intrinsics.checkParameterNotNull("impl", tripLocationRepository);
        return tripLocationRepository;
    }

    public final FileSaverService createFileSaver() {
        Context context = this.applicationModule.application;
        Preconditions.checkNotNull(context);
        return new FileSaverService(context);
    }

    public final RemoteConfigPrefs getCacheStore() {
        RemoteConfigPrefs remoteConfigPrefs = this.cacheStore.get();
        Intrinsics.checkParameterNotNull("impl", remoteConfigPrefs);
        return remoteConfigPrefs;
    }

    public final GeofenceRegistrar createAlarmScheduler() {
        ApplicationModule module = this.applicationModule;
        Context context = module.application;
        Preconditions.checkNotNull(context);
        GeofencePrefs geofencePrefs = getSettingsStore();
        RemoteConfigDelegate remoteConfigDelegate = new RemoteConfigDelegate(geofencePrefs);
        Context context2 = module.application;
        Preconditions.checkNotNull(context2);
        GeofencePendingIntents pendingIntents = new GeofencePendingIntents(context2);
        return new GeofenceRegistrar(context, remoteConfigDelegate, pendingIntents);
    }

    /**
     * Uses many of the same parts as TripTracker (id 5), but receives the tracker singleton
     * instead of building one.
     */
    public final SaveLostTrips createCommuteTracker() {
        TripRepository tripRepository = getMileageDao();
        TripTracker tripTracker = this.locationTracker.get();
        ApplicationModule module = this.applicationModule;
        Context context = module.application;
        Preconditions.checkNotNull(context);
        TripRepository tripRepository2 = getMileageDao();
        GetTripName getTripName = new GetTripName(context, tripRepository2);
        TripRouteUpdater tripRouteUpdater = createTripServices();
        TripLocationRepository tripLocationRepository = getTripDao();
        TripLocationStore tripLocationStore = new TripLocationStore(tripLocationRepository);
        TripLocationRepository tripLocationRepository2 = getTripDao();
        RemoteConfigDelegate remoteConfigDelegate = new RemoteConfigDelegate(tripLocationRepository2);
        Context context2 = module.application;
        Preconditions.checkNotNull(context2);
        HereRestApi hereRestApi = this.geocodeApi.get();
        Geocoder geocoder = new Geocoder(context2, hereRestApi);
        RemoteConfigPrefs remoteConfigPrefs = getCacheStore();
        RemoteConfigReader remoteConfigReader = new RemoteConfigReader(remoteConfigPrefs, 1);
        return new SaveLostTrips(tripRepository, tripTracker, getTripName, tripRouteUpdater, tripLocationStore,
                remoteConfigDelegate, geocoder, remoteConfigReader);
    }

    /**
     * Each call creates new wrappers. getTripDao() and getSettingsStore() return the same
     * singletons every time.
     */
    public final TripRouteUpdater createTripServices() {
        return new TripRouteUpdater(getMileageDao(), new RemoteConfigDelegate(getTripDao()),
                new TripLocationStore(getTripDao()), new AnnualSkuFetcher(4, getTripDao()), new PolylineEncoder(1),
                new GeofenceStoreImpl(new GeofencePrefsAdapter(getSettingsStore()), getSettingsStore()));
    }

    public final ScheduleNextFreeTrialPush createDriveLogger() {
        Context context = this.applicationModule.application;
        Preconditions.checkNotNull(context);
        SettingsRepository settingsRepository = getTripRepository();
        return new ScheduleNextFreeTrialPush(context, settingsRepository);
    }

    /**
     * One provider class serves every binding, with providerId selecting the case in get(). It
     * caches nothing itself: each get() builds a new object, so sharing comes only from the
     * wrappers set up in the constructor.
     */
    public static final class ComponentProvider<T> implements Provider<T> {
        public final AppComponent component;
        public final int providerId;

        public ComponentProvider(AppComponent component, int providerId) {
            this.component = component;
            this.providerId = providerId;
        }

        @Override
        public final T get() {
            try {
                int id = this.providerId;
                // Used only by the eager-validation loop in case 7.
                int methodIndex = 0;
                switch (id) {
                    case 0: {
                        Context context = this.component.applicationModule.application;
                        Preconditions.checkNotNull(context);
                        Context applicationContext = context.getApplicationContext();
                        Context packageContext = context.getApplicationContext();
                        Intrinsics.checkExpressionNotNull("app.applicationContext", packageContext);
                        // getPackageInfo throws a checked exception if the package is not found,
                        // and the catch at the end rethrows it as is. versionName can be null, in
                        // which case the check below stops analytics from being built.
                        String versionName = packageContext.getPackageManager()
                                .getPackageInfo(packageContext.getPackageName(), 0).versionName;
                        Intrinsics.checkExpressionNotNull("pInfo.versionName", versionName);
                        Context amplitudeContext = context.getApplicationContext();
                        Intrinsics.checkExpressionNotNull("app.applicationContext", amplitudeContext);
                        String string = context.getApplicationContext().getString(R.string.amplitude_api_key);
                        Intrinsics.checkExpressionNotNull("app.applicationContext.g\u2026string.amplitude_api_key)", string);
                        ActionLambda actionLambda = new ActionLambda(4, context);
                        AmplitudeAnalytics amplitudeAnalytics = new AmplitudeAnalytics(amplitudeContext, string, actionLambda);
                        FirebaseAnalyticsTracker firebaseAnalyticsTracker = new FirebaseAnalyticsTracker(context);
                        String string2 = context.getString(R.string.apps_flyer_key);
                        Intrinsics.checkExpressionNotNull("app.getString(R.string.apps_flyer_key)", string2);
                        // The trackers are kept in a fixed order: Amplitude, Firebase, AppsFlyer.
                        List trackers = ListUtils.listOf(new BaseAnalytics[]{amplitudeAnalytics,
                                firebaseAnalyticsTracker, new AppsFlyerAnalytics(context, string2)});
                        Intrinsics.checkExpressionNotNull("applicationContext", applicationContext);
                        return (T) new AnalyticsCore(applicationContext, trackers, versionName);
                    }
                    case 1: {
                        Object companion = SettingsRepository.Companion;
                        Context context = this.component.applicationModule.application;
                        Preconditions.checkNotNull(context);
                        // The settings repository depends on the settings store (id 2). The store
                        // must not depend back on the repository, or the two singletons would
                        // request each other while being built.
                        GeofencePrefs geofencePrefs = this.component.getSettingsStore();
                        DefaultsProvider defaultsProvider = new DefaultsProvider(5);
                        PolylineEncoder polylineEncoder = new PolylineEncoder(9);
                        return (T) new SettingsRepository(context, geofencePrefs, defaultsProvider, polylineEncoder);
                    }
                    case 2: {
                        Context context = this.component.applicationModule.application;
                        Preconditions.checkNotNull(context);
                        return (T) new GeofencePrefs(context);
                    }
                    case 3: {
                        // Repositories for ids 3, 8, 9 and 13 all read the database singleton (id
                        // 4). The first repository request therefore opens the database.
                        Database database = this.component.database.get();
                        return (T) new TripRepository(database);
                    }
                    case 4: {
                        Context context = this.component.applicationModule.application;
                        Preconditions.checkNotNull(context);
                        // This name selects the file on disk. A different name opens a separate
                        // database file.
                        DatabaseBuilder.Builder builder = DatabaseFactory.databaseBuilder(context, Database.class,
                                "mileage_tracker.db");
                        // Each migration must stay listed, since these are the only upgrade steps
                        // the builder is given.
                        builder.addMigrations(Migrations.FIRST, Migrations.SECOND, Migrations.THIRD,
                                Migrations.FOURTH, Migrations.FIFTH);
                        return (T) builder.build();
                    }
                    // TripTracker is the locationTracker singleton (id 5). Nothing built here may
                    // request locationTracker again, directly or through
                    // createGeofenceServiceStarter, or this provider is re-entered while its first
                    // instance is still being built.
                    case 5: {
                        GeofenceDependencies geofenceDependencies = AppComponent.createTransitionHandler(this.component);
                        GeofenceRegistrar geofenceRegistrar = this.component.createAlarmScheduler();
                        RemoteConfigPrefs remoteConfigPrefs = this.component.getCacheStore();
                        ImportTripsRepository importTripsRepository = new ImportTripsRepository(remoteConfigPrefs);
                        AppComponent owner = this.component;
                        Context context = owner.applicationModule.application;
                        Preconditions.checkNotNull(context);
                        TripRepository tripRepository = owner.getMileageDao();
                        GetTripName getTripName = new GetTripName(context, tripRepository);
                        Context context2 = owner.applicationModule.application;
                        Preconditions.checkNotNull(context2);
                        HereRestApi hereRestApi = owner.geocodeApi.get();
                        Geocoder geocoder = new Geocoder(context2, hereRestApi);
                        RemoteConfigPrefs remoteConfigPrefs2 = owner.getCacheStore();
                        RemoteConfigReader remoteConfigReader = new RemoteConfigReader(remoteConfigPrefs2, 1);
                        TripLocationRepository tripLocationRepository = owner.getTripDao();
                        TripLocationReader tripLocationReader = new TripLocationReader(tripLocationRepository);
                        TripRouteUpdater tripRouteUpdater = owner.createTripServices();
                        TripLocationRepository tripLocationRepository2 = owner.getTripDao();
                        TripLocationStore tripLocationStore = new TripLocationStore(tripLocationRepository2);
                        VehicleRepository vehicleRepository = owner.getReportDao();
                        VehicleLookup vehicleLookup = new VehicleLookup(vehicleRepository);
                        SettingsRepository settingsRepository = owner.getTripRepository();
                        AutoClassificationRepository autoClassificationRepository =
                                new AutoClassificationRepository(settingsRepository);
                        BoundDependency premiumDependency = owner.createPremiumDependency();
                        CombinedPreferenceSource combinedPreferenceSource =
                                new CombinedPreferenceSource(autoClassificationRepository, premiumDependency);
                        ClockHelper clockHelper = new ClockHelper(0);
                        RemoteConfigPrefs remoteConfigPrefs3 = owner.getCacheStore();
                        TripSyncManager tripSyncManager = new TripSyncManager(clockHelper, remoteConfigPrefs3);
                        RemoteConfigPrefs remoteConfigPrefs4 = owner.getCacheStore();
                        RemoteConfigRepositoryHolder remoteConfigRepositoryHolder =
                                new RemoteConfigRepositoryHolder(remoteConfigPrefs4);
                        AnalyticsCore analyticsCore = owner.analyticsTracker.get();
                        return (T) new TripTracker(geofenceDependencies, geofenceRegistrar, importTripsRepository,
                                getTripName, geocoder, remoteConfigReader, tripLocationReader, tripRouteUpdater,
                                tripLocationStore, vehicleLookup, combinedPreferenceSource, tripSyncManager,
                                remoteConfigRepositoryHolder, analyticsCore);
                    }
                    case 6: {
                        Context context = this.component.applicationModule.application;
                        Preconditions.checkNotNull(context);
                        return (T) new RemoteConfigPrefs(context);
                    }
                    case 7: {
                        Context context = this.component.applicationModule.application;
                        Preconditions.checkNotNull(context);
                        HttpClient.Builder clientBuilder = new HttpClient.Builder();
                        ApiHeadersInterceptor headersInterceptor = new ApiHeadersInterceptor(context);
                        clientBuilder.interceptors.add(headersInterceptor);
                        LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
                        LoggingInterceptor.Level level = LoggingInterceptor.Level.NONE;
                        Intrinsics.checkParameterNotNull("<set-?>", level);
                        loggingInterceptor.level = level;
                        clientBuilder.interceptors.add(loggingInterceptor);
                        ErrorHandlingInterceptor errorHandlingInterceptor = new ErrorHandlingInterceptor();
                        clientBuilder.interceptors.add(errorHandlingInterceptor);
                        HttpClient httpClient = new HttpClient(clientBuilder);
                        Platform platform = Platform.INSTANCE;
                        ArrayList converterFactories = new ArrayList<>();
                        ArrayList callAdapterFactories = new ArrayList<>();
                        ApiUrl.Builder urlBuilder = new ApiUrl.Builder();
                        urlBuilder.parse(null, "https://revgeocode.search.hereapi.com/");
                        ApiUrl baseUrl = urlBuilder.build();
                        List<String> pathSegments = baseUrl.pathSegments;
                        // The last path segment is empty only when the URL ends in a slash. For
                        // example, ".../v1/" splits into ["v1", ""] and passes, while ".../v1"
                        // gives ["v1"] and throws.
                        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                            String message = "baseUrl must end in /: " + baseUrl;
                            throw new IllegalArgumentException(message);
                        }
                        Gson gson = new Gson();
                        converterFactories.add(new JsonConverterFactory(gson));
                        Executor callbackExecutor = platform.defaultCallbackExecutor();
                        // Caller-supplied adapters (none here) come first, followed by the
                        // defaults. With Java 8 types, the default factory precedes the
                        // executor-backed one.
                        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
                        ExecutorCallAdapterFactory executorCallAdapterFactory = new ExecutorCallAdapterFactory(callbackExecutor);
                        adapterFactories.addAll(platform.hasJava8Types
                                ? Arrays.asList(new CallAdapter.Factory[]{DefaultCallAdapterFactory.INSTANCE, executorCallAdapterFactory})
                                : Collections.singletonList(executorCallAdapterFactory));
                        // Capacity covers the built-in converter, the caller's converters and,
                        // with Java 8 types, the Optional one. Here that is 1 + 1 JSON + 1 = 3.
                        int capacity = converterFactories.size() + 1 + (platform.hasJava8Types ? 1 : 0);
                        ArrayList allConverterFactories = new ArrayList<>(capacity);
                        BuiltInConverterFactory builtInConverterFactory = new BuiltInConverterFactory();
                        builtInConverterFactory.checkForKotlinUnit = true;
                        // The built-in converter goes ahead of the JSON converter, and Optional
                        // support goes last.
                        allConverterFactories.add(builtInConverterFactory);
                        allConverterFactories.addAll(converterFactories);
                        allConverterFactories.addAll(platform.hasJava8Types
                                ? Collections.singletonList(OptionalConverters.INSTANCE) : Collections.emptyList());
                        List converters = Collections.unmodifiableList(allConverterFactories);
                        List adapters = Collections.unmodifiableList(adapterFactories);
                        RestAdapter restAdapter = new RestAdapter(httpClient, baseUrl, converters, adapters);
                        // Proxy.newProxyInstance below accepts only interfaces; checking here
                        // gives a clearer message.
                        if (!HereRestApi.class.isInterface()) {
                            throw new IllegalArgumentException("API declarations must be interfaces.");
                        }
                        // Breadth-first walk over HereRestApi and all its super-interfaces,
                        // rejecting any that declares type parameters.
                        ArrayDeque deque = new ArrayDeque<>(1);
                        deque.add(HereRestApi.class);
                        while (!deque.isEmpty()) {
                            Class candidate = (Class) deque.removeFirst();
                            if (candidate.getTypeParameters().length != 0) {
                                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                                builder.append(candidate.getName());
                                if (candidate != HereRestApi.class) {
                                    builder.append(" which is an interface of ");
                                    builder.append(HereRestApi.class.getName());
                                }
                                String message = builder.toString();
                                throw new IllegalArgumentException(message);
                            }
                            Collections.addAll(deque, candidate.getInterfaces());
                        }
                        // With eager validation, every method is parsed now, so a bad declaration
                        // fails at creation rather than at its first call. Default methods (when
                        // Java 8 types are present) and static methods are skipped because they
                        // carry their own bodies.
                        if (restAdapter.validateEagerly) {
                            Platform eagerPlatform = Platform.INSTANCE;
                            Method[] declaredMethods = HereRestApi.class.getDeclaredMethods();
                            int length = declaredMethods.length;
                            for (; methodIndex < length; methodIndex++) {
                                Method method = declaredMethods[methodIndex];
                                if ((!eagerPlatform.hasJava8Types || !method.isDefault())
                                        && !Modifier.isStatic(method.getModifiers())) {
                                    restAdapter.loadServiceMethod(method);
                                }
                            }
                        }
                        // Every API call is routed through ServiceInvocationHandler, which holds
                        // the restAdapter.
                        Object api = Proxy.newProxyInstance(HereRestApi.class.getClassLoader(),
                                new Class[]{HereRestApi.class}, new ServiceInvocationHandler(restAdapter));
                        Intrinsics.checkExpressionNotNull("retrofit.create(HereRestApi::class.java)", api);
                        return (T) api;
                    }
                    case 8: {
                        Database database = this.component.database.get();
                        return (T) new TripLocationRepository(database);
                    }
                    case 9: {
                        Database database = this.component.database.get();
                        return (T) new VehicleRepository(database);
                    }
                    case 10:
                        return (T) new WorkerProvider() {
                            @Override
                            public final ListenableWorker createWorker(Context context, WorkerParameters workerParameters) {
                                AppComponent owner = ComponentProvider.this.component;
                                return new FreeTrialPushWorker(context, workerParameters, owner.analyticsTracker.get(),
                                        owner.getCacheStore(), owner.createPremiumRepository(), owner.createDriveLogger(),
                                        owner.createFileSaver());
                            }
                        };
                    case 11:
                        return (T) new WorkerProvider() {
                            @Override
                            public final ListenableWorker createWorker(Context context, WorkerParameters workerParameters) {
                                AppComponent owner = ComponentProvider.this.component;
                                return new RemindSubscriptionPushWorker(context, workerParameters,
                                        owner.analyticsTracker.get(), owner.createPremiumRepository(),
                                        owner.createFileSaver());
                            }
                        };
                    case 12: {
                        Context context = this.component.applicationModule.application;
                        Preconditions.checkNotNull(context);
                        Context applicationContext = context.getApplicationContext();
                        // Falls back to the passed context if getApplicationContext() returns
                        // null.
                        Context appCtx = applicationContext != null ? applicationContext : context;
                        SessionPreferences sessionPreferences = new SessionPreferences(appCtx);
                        return (T) new SessionManagerImpl(sessionPreferences);
                    }
                    case 13: {
                        Database database = this.component.database.get();
                        return (T) new PurposeRepository(database);
                    }
                    case 14: {
                        Context context = this.component.applicationModule.application;
                        Preconditions.checkNotNull(context);
                        return (T) new AuthPreferences(context);
                    }
                    default: {
                        // Any id without a case fails here with an AssertionError carrying the id.
                        // A provider created in the constructor needs a matching case in this
                        // switch.
                        int unknownId = this.providerId;
                        throw new AssertionError(unknownId);
                    }
                }
            } catch (Throwable throwable) {
                // Rethrows whatever construction threw, unchanged and unwrapped. This includes
                // checked exceptions such as the package lookup in case 0, and the AssertionError
                // for an unknown id.
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows checked exceptions (such as a missing package) without wrapping them.
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
            // The cast is erased, so any Throwable passes through. The RuntimeException return
            // type only lets callers write "throw sneakyThrow(...)".
            throw (E) thrown;
        }
    }
}
