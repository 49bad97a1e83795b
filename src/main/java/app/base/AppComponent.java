/*
 * Wires the app's object graph by hand. Each long-lived dependency sits in a Provider field over a
 * ComponentProvider, whose numeric id picks a case in ComponentProvider.get. Every other object is
 * built fresh by a factory method on each call. The methods and cases reach each other through
 * those fields and getters, so asking for one object such as the TripTracker pulls in the Room
 * database, the HERE API client, analytics and preferences. The constructor only creates providers
 * without calling them, so nothing is built until the first get. The inject methods then fill
 * fields on the app, the receivers and the trial reminder.
 */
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
import app.trips.GetClassificationByWorkHours;
import app.builder.RetainedComponentBuilder;
import app.builder.ServiceComponentBuilder;
import app.callbacks.AnnualSkuFetcher;
import app.callbacks.ImportTripsRepository;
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
import app.database.migrations.Migrations;
import app.di.ApplicationModule;
import app.di.DelegatingProvider;
import app.di.Provider;
import app.di.SingletonProvider;
import app.dispatch.GeofenceDependencies;
import app.dispatch.GeofencePendingIntents;
import app.dispatch.GeofenceRegistrar;
import app.dispatch.GeofenceServiceStarter;
import app.dispatch.RemoteConfigRepositoryHolder;
import app.files.FileSaverService;
import app.flow.CombinedFlowSource;
import app.geofence.GeofencePrefsAdapter;
import app.geofence.GeofenceStoreImpl;
import app.network.HereRestApi;
import app.network.interceptors.ApiHeadersInterceptor;
import app.network.interceptors.ErrorHandlingInterceptor;
import permissions.PermissionRepository;
import app.repositories.AutoClassificationRepository;
import app.repositories.CurrencyFormatter;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import app.typesystem.DefaultsProvider;
import app.ui.actions.FinishedTripActions;
import app.util.ClockHelper;
import app.vehicles.VehicleLookup;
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

import settings.GetNightModeUseCase;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import domain.usecases.account.IsPremiumUser;

import permissions.ActivityTransitionPermission;
import permissions.BackgroundPermissionChecker;

import preferences.AppPreferences;

import premium.PremiumRepository;

import theme.ThemeRepository;
import domain.usecases.account.ScheduleNextFreeTrialPush;
import domain.usecases.account.SendUserProperties;

import usecases.trips.GetTripName;
import usecases.trips.Geocoder;
import usecases.trips.SaveLostTrips;
import usecases.trips.TripCounter;
import usecases.trips.TripLocationStore;
import usecases.trips.TripRouteUpdater;
import usecases.trips.TripSyncManager;

import geo.PolylineEncoder;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import workers.AppWorkerFactory;

/**
 * Implements the ServiceEntryPoints inject and builder methods. Its public fields are read
 * directly by ComponentProvider, the anonymous worker providers and the static factory methods.
 */
public final class AppComponent extends ServiceEntryPoints {
    /**
     * The reference to this component that retainedComponentBuilder and serviceComponentBuilder
     * hand to their builders.
     */
    public final AppComponent self = this;
    /**
     * Supplies the application Context through its application field, and hereBaseUrl for case 7.
     * Factories pass that context through dagger's Preconditions.checkNotNull before use, so a
     * null context throws at build time rather than later.
     */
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
    /**
     * Typed as Object but holds the WorkerProvider made by case 10; injectApp puts it in the
     * worker map under the FreeTrialPushWorker class name.
     */
    public final Provider<Object> freeTrialWorkerFactory;
    /**
     * Holds the WorkerProvider made by case 11, registered in injectApp under the
     * RemindSubscriptionPushWorker class name.
     */
    public final Provider<Object> remindWorkerFactory;
    public final Provider<ReviewManager> sessionManager;
    public final Provider<PurposeRepository> subscriptionDao;
    public final Provider<AuthPreferences> configStore;

    /**
     * Ids do not follow field order: settingsStore uses 2 (GeofencePrefs) while settingsRepository
     * uses 1, and database is 4 though assigned after mileageDao's 3. The cases touch other fields
     * only inside get, so this assignment order is free as long as no get runs before the
     * constructor returns.
     */
    public AppComponent(ApplicationModule applicationModule) {
        this.applicationModule = applicationModule;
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
        // Kept as a raw Provider so the variable can be replaced by the DelegatingProvider wrapper
        // below.
        Provider provider = new ComponentProvider<>(this, 10);
        // A new ComponentProvider implements only Provider, so both type checks fail and the
        // wrapping branch runs; the same holds for provider2 below.
        boolean isDelegating = provider instanceof DelegatingProvider;
        Object uninitialized = DelegatingProvider.UNINITIALIZED;
        // Worker factories get a single-check cache unless the provider already caches
        if (!isDelegating && !(provider instanceof SingletonProvider)) {
            DelegatingProvider delegatingProvider = new DelegatingProvider<>();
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
     * Builds a new TripSyncManager over the RemoteConfigPrefs of id 6.
     * injectFinishedTripActionsReceiver and case 5 build the same pair inline rather than calling
     * this helper.
     */
    public static TripSyncManager createTripSyncManager(AppComponent component) {
        return new TripSyncManager(new ClockHelper(0), component.getCacheStore());
    }

    /**
     * Builds the GeofenceDependencies given to the TripTracker in case 5. It reads the settings
     * store twice: once as the prefs argument and once inside a BoundDependency. It also gets its
     * own GeofenceRegistrar from createAlarmScheduler, so a TripTracker holds two registrar
     * objects, this one and the one case 5 passes directly.
     */
    public static GeofenceDependencies createTransitionHandler(AppComponent component) {
        Context context = component.applicationModule.application;
        Preconditions.checkNotNull(context);
        GeofencePrefs geofencePrefs = component.getSettingsStore();
        GeofencePrefs remoteConfigDelegate = geofencePrefs;
        GeofencePrefs geofencePrefs2 = component.getSettingsStore();
        BoundDependency boundDependency = new BoundDependency(2, geofencePrefs2);
        GeofenceRegistrar geofenceRegistrar = component.createAlarmScheduler();
        Context context2 = component.applicationModule.application;
        Preconditions.checkNotNull(context2);
        GeofencePendingIntents pendingIntents = new GeofencePendingIntents(context2);
        return new GeofenceDependencies(context, remoteConfigDelegate, boundDependency, geofenceRegistrar, pendingIntents);
    }

    /**
     * Static accessor for the PurposeRepository of id 13. Kotlin's checkNotNullParameter throws if
     * the provider yields null, so callers get either a non-null value or an exception.
     */
    public static PurposeRepository getSubscriptionDao(AppComponent component) {
        PurposeRepository purposeRepository = component.subscriptionDao.get();
        Intrinsics.checkNotNullParameter(purposeRepository, "impl");
        return purposeRepository;
    }

    /**
     * GeofencePrefs from id 2, null-checked like the other getters. Several objects read
     * preferences through it: SettingsRepository in case 1, every PremiumRepository, the geofence
     * wiring and the route updater's geofence store.
     */
    public final GeofencePrefs getSettingsStore() {
        GeofencePrefs geofencePrefs = this.settingsStore.get();
        Intrinsics.checkNotNullParameter(geofencePrefs, "impl");
        return geofencePrefs;
    }

    /**
     * Makes a new SendUserProperties on each call. Its inputs are analytics, the two permission
     * checks, trip totals and a counter over the TripRepository, and preferences and theme over
     * the SettingsRepository. getMileageDao supplies the TripRepository and getTripRepository the
     * SettingsRepository.
     */
    public final SendUserProperties createTripSyncer() {
        AnalyticsCore analyticsCore = this.analyticsTracker.get();
        ActivityTransitionPermission transitionPermission = getFuseTripLocationProtocol();
        BackgroundPermissionChecker permissionChecker = getGetVehicleByBluetoothId();
        TripRepository tripRepository = getMileageDao();
        // This usecases.trips.TripRepository is a separate class from app.data.TripRepository and
        // is built over it.
        usecases.trips.TripRepository tripTotals = new usecases.trips.TripRepository(tripRepository);
        SettingsRepository settingsRepository = getTripRepository();
        AppPreferences appPreferences = new AppPreferences(settingsRepository);
        TripRepository tripRepository2 = getMileageDao();
        TripCounter tripCounter = new TripCounter(tripRepository2);
        Context context = this.applicationModule.application;
        Preconditions.checkNotNull(context);
        SettingsRepository settingsRepository2 = getTripRepository();
        ThemeRepository themeRepository = new ThemeRepository(context, settingsRepository2);
        PremiumRepository premiumRepository = createPremiumRepository();
        return new SendUserProperties(analyticsCore, transitionPermission, permissionChecker, tripTotals,
                appPreferences, tripCounter, themeRepository, premiumRepository);
    }

    /**
     * Returns a PermissionRepository built from a CombinedFlowSource of the two permission checks,
     * currency formatting, preferences, the context and a fresh SendUserProperties. That last
     * input means every call also rebuilds the whole createTripSyncer graph.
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

    /**
     * New GeofenceServiceStarter per call. Reading locationTracker can run case 5, which builds
     * the TripTracker together with the database, HERE client and analytics it depends on.
     */
    public final GeofenceServiceStarter createGeofenceServiceStarter() {
        Context context = this.applicationModule.application;
        Preconditions.checkNotNull(context);
        GeofencePrefs geofencePrefs = getSettingsStore();
        GeofencePrefs remoteConfigDelegate = geofencePrefs;
        GeofencePrefs geofencePrefs2 = getSettingsStore();
        BoundDependency boundDependency = new BoundDependency(2, geofencePrefs2);
        BackgroundPermissionChecker permissionChecker = getGetVehicleByBluetoothId();
        TripTracker tripTracker = this.locationTracker.get();
        return new GeofenceServiceStarter(context, remoteConfigDelegate, boundDependency, permissionChecker, tripTracker);
    }

    /**
     * New StartLocationTrackingService over the application context on each call; both the
     * transitions and the Bluetooth receivers get one.
     */
    public final StartLocationTrackingService getLocationHandlerService() {
        Context context = this.applicationModule.application;
        Preconditions.checkNotNull(context);
        return new StartLocationTrackingService(context);
    }

    /**
     * app.data.TripRepository from id 3. Its first build reads the database provider, which opens
     * the Room database of case 4.
     */
    public final TripRepository getMileageDao() {
        TripRepository tripRepository = this.mileageDao.get();
        Intrinsics.checkNotNullParameter(tripRepository, "impl");
        return tripRepository;
    }

    /**
     * VehicleRepository from id 9, also over the Room database. It is wrapped in
     * ImportTripsRepository for BluetoothReceiver and in VehicleLookup for the TripTracker.
     */
    public final VehicleRepository getReportDao() {
        VehicleRepository vehicleRepository = this.reportDao.get();
        Intrinsics.checkNotNullParameter(vehicleRepository, "impl");
        return vehicleRepository;
    }

    /**
     * Fills ObviVanApp's fields: the analytics object of id 0, a night-mode use case over the
     * SettingsRepository, and an AppWorkerFactory holding the two worker providers.
     */
    @Override
    public final void injectApp(ObviVanApp app) {
        app.analyticsCore = this.analyticsTracker.get();
        app.getNightMode = new GetNightModeUseCase(getTripRepository());
        createSyncManager();
        createCommuteTracker();
        // keysAndValues alternates key and value: indexes 0 and 2 hold worker class names, and 1
        // and 3 hold their providers.
        Object[] keysAndValues = new Object[4];
        // The keys are literal strings, not taken from the worker classes. Moving or renaming
        // either worker class means changing these strings as well, or the map keeps the old name.
        keysAndValues[0] = "com.braterel.obvivan.ui.workers.FreeTrialPushWorker";
        Provider freeTrialProvider = (Provider) (keysAndValues[1] = this.freeTrialWorkerFactory);
        keysAndValues[2] = "com.braterel.obvivan.ui.workers.RemindSubscriptionPushWorker";
        Provider remindProvider = (Provider) (keysAndValues[3] = this.remindWorkerFactory);
        // dagger's checkNotNull throws a NullPointerException whose message is the worker name if
        // that provider were null.
        Preconditions.checkNotNull(freeTrialProvider, "com.braterel.obvivan.ui.workers.FreeTrialPushWorker");
        Preconditions.checkNotNull(remindProvider, "com.braterel.obvivan.ui.workers.RemindSubscriptionPushWorker");
        // newMapBuilder(2) is sized for the two entries put below. The built map is passed to
        // AppWorkerFactory as a raw Map.
        Map<String, Provider> workerProviders = MapBuilder.<String, Provider>newMapBuilder(2)
                .put((String) keysAndValues[0], freeTrialProvider)
                .put((String) keysAndValues[2], remindProvider)
                .build();
        app.workerFactory = new AppWorkerFactory((Map) workerProviders);
    }

    /**
     * Each call creates a new RetainedComponentBuilder bound to this component through self.
     */
    @Override
    public final RetainedComponentBuilder retainedComponentBuilder() {
        return new RetainedComponentBuilder(this.self);
    }

    /**
     * Injects the ActivityTransitionReceiver with a new tracking-service starter, a background
     * permission check, a FileSaverService, the TripTracker from locationTracker and a new
     * geofence starter. That starter reads locationTracker again.
     */
    @Override
    public final void injectTripTransitionsService(ActivityTransitionReceiver activityTransitionReceiver) {
        activityTransitionReceiver.startLocationTrackingService = getLocationHandlerService();
        activityTransitionReceiver.checkLocationPermission = getGetVehicleByBluetoothId();
        activityTransitionReceiver.notificationHelper = createFileSaver();
        activityTransitionReceiver.currentTrip = this.locationTracker.get();
        activityTransitionReceiver.startGeoFencingService = createGeofenceServiceStarter();
    }

    /**
     * FinishedTripActions gets the TripRepository, a new TripSyncManager with the same parts
     * createTripSyncManager uses, and a new TripRouteUpdater.
     */
    @Override
    public final void injectFinishedTripActionsReceiver(FinishedTripActionsReceiver finishedTripActionsReceiver) {
        finishedTripActionsReceiver.tripRepository = new FinishedTripActions(getMileageDao(),
                new TripSyncManager(new ClockHelper(0), getCacheStore()), createTripServices());
    }

    /**
     * ReloadReceiver gets a new PermissionRepository from createSyncManager, which also builds a
     * SendUserProperties, and a new FileSaverService as its notification helper.
     */
    @Override
    public final void injectReloadReceiver(ReloadReceiver reloadReceiver) {
        getTripRepository();
        reloadReceiver.startActivityTransition = createSyncManager();
        reloadReceiver.notificationHelper = createFileSaver();
    }

    /**
     * Here ImportTripsRepository is built over the VehicleRepository, while case 5 builds one over
     * RemoteConfigPrefs. The tracker and service starter are the same kinds of objects the
     * transitions receiver gets.
     */
    @Override
    public final void injectBluetoothReceiver(BluetoothReceiver bluetoothReceiver) {
        bluetoothReceiver.currentTrip = this.locationTracker.get();
        bluetoothReceiver.startLocationTrackingService = getLocationHandlerService();
        bluetoothReceiver.getVehicleByBluetoothId = new ImportTripsRepository(getReportDao());
    }

    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        // Always returns the empty set: the fragment getContext fix stays on.
        return Collections.emptySet();
    }

    /**
     * A new GeofenceServiceStarter per injection, so the receiver may trigger the TripTracker
     * build described for that factory.
     */
    @Override
    public final void injectGeofenceReceiver(GeofenceBroadcastReceiver geofenceBroadcastReceiver) {
        geofenceBroadcastReceiver.startGeoFencingService = createGeofenceServiceStarter();
    }

    /**
     * The ScheduleNextFreeTrialPush from createDriveLogger is the same kind of object
     * FreeTrialPushWorker receives in case 10, plus the shared analytics object.
     */
    @Override
    public final void injectRemindLaterPushTrial(RemindLaterPushTrial remindLaterPushTrial) {
        remindLaterPushTrial.scheduleNextFreeTrialPush = createDriveLogger();
        remindLaterPushTrial.analyticsCore = this.analyticsTracker.get();
    }

    /**
     * Each call creates a new ServiceComponentBuilder bound to this component.
     */
    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder(this.self);
    }

    /**
     * SettingsRepository from id 1. Building it first reads the GeofencePrefs of id 2, because
     * case 1 passes that store in.
     */
    public final SettingsRepository getTripRepository() {
        SettingsRepository settingsRepository = this.settingsRepository.get();
        Intrinsics.checkNotNullParameter(settingsRepository, "impl");
        return settingsRepository;
    }

    /**
     * Builds a chain on every call: createPremiumRepository, wrapped in IsPremiumUser by
     * createRouteProvider, wrapped here in a BoundDependency.
     */
    public final BoundDependency createPremiumDependency() {
        return new BoundDependency(9, createRouteProvider());
    }

    /**
     * Returns a new BackgroundPermissionChecker over the application context on each call; no
     * vehicle or Bluetooth lookup happens here.
     */
    public final BackgroundPermissionChecker getGetVehicleByBluetoothId() {
        Context context = this.applicationModule.application;
        Preconditions.checkNotNull(context);
        return new BackgroundPermissionChecker(context);
    }

    /**
     * Returns a new ActivityTransitionPermission over the application context on each call. It is
     * paired with the background checker in createTripSyncer and createSyncManager.
     */
    public final ActivityTransitionPermission getFuseTripLocationProtocol() {
        Context context = this.applicationModule.application;
        Preconditions.checkNotNull(context);
        return new ActivityTransitionPermission(context);
    }

    /**
     * New PremiumRepository per call, over the GeofencePrefs of id 2. Callers include
     * createRouteProvider, locationProvider, createTripSyncer and both worker providers.
     */
    public final PremiumRepository createPremiumRepository() {
        return new PremiumRepository(getSettingsStore());
    }

    public final IsPremiumUser createRouteProvider() {
        return new IsPremiumUser(createPremiumRepository());
    }

    /**
     * TripLocationRepository from id 8 over the Room database. createTripServices reads it three
     * times per call, and case 5 and createCommuteTracker read it again.
     */
    public final TripLocationRepository getTripDao() {
        TripLocationRepository tripLocationRepository = this.tripDao.get();
        Intrinsics.checkNotNullParameter(tripLocationRepository, "impl");
        return tripLocationRepository;
    }

    /**
     * New FileSaverService per call. The receivers store it in their notificationHelper fields.
     */
    public final FileSaverService createFileSaver() {
        Context context = this.applicationModule.application;
        Preconditions.checkNotNull(context);
        return new FileSaverService(context);
    }

    /**
     * RemoteConfigPrefs from id 6. It feeds TripSyncManager, RemoteConfigReader,
     * RemoteConfigRepositoryHolder, case 5's ImportTripsRepository and FreeTrialPushWorker.
     */
    public final RemoteConfigPrefs getCacheStore() {
        RemoteConfigPrefs remoteConfigPrefs = this.cacheStore.get();
        Intrinsics.checkNotNullParameter(remoteConfigPrefs, "impl");
        return remoteConfigPrefs;
    }

    /**
     * New GeofenceRegistrar per call, from the context, the GeofencePrefs of id 2 and new
     * GeofencePendingIntents. Both createTransitionHandler and case 5 call it.
     */
    public final GeofenceRegistrar createAlarmScheduler() {
        ApplicationModule module = this.applicationModule;
        Context context = module.application;
        Preconditions.checkNotNull(context);
        GeofencePrefs geofencePrefs = getSettingsStore();
        GeofencePrefs remoteConfigDelegate = geofencePrefs;
        Context context2 = module.application;
        Preconditions.checkNotNull(context2);
        GeofencePendingIntents pendingIntents = new GeofencePendingIntents(context2);
        return new GeofenceRegistrar(context, remoteConfigDelegate, pendingIntents);
    }

    /**
     * Builds a new SaveLostTrips. Reading locationTracker may run case 5 first. Many of its parts
     * match case 5's, including GetTripName, Geocoder, RemoteConfigReader and TripLocationStore,
     * but it builds its own copies. It passes the TripLocationRepository both bare and inside a
     * TripLocationStore.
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
        TripLocationRepository remoteConfigDelegate = tripLocationRepository2;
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
     * New TripRouteUpdater per call. Its geofence store wraps the settings store in
     * GeofencePrefsAdapter and also takes that store directly, so the settings store is read
     * twice.
     */
    public final TripRouteUpdater createTripServices() {
        return new TripRouteUpdater(getMileageDao(), getTripDao(),
                new TripLocationStore(getTripDao()), new AnnualSkuFetcher(4, getTripDao()), new PolylineEncoder(1),
                new GeofenceStoreImpl(new GeofencePrefsAdapter(getSettingsStore()), getSettingsStore()));
    }

    /** The trip-classification check the view models take (premium, over the premium repository). */
    public final location.LocationProvider locationProvider() {
        return new location.LocationProvider(createPremiumRepository());
    }

    /**
     * New ScheduleNextFreeTrialPush from the context and the SettingsRepository of id 1. It is
     * used by injectRemindLaterPushTrial and by the free-trial worker in case 10.
     */
    public final ScheduleNextFreeTrialPush createDriveLogger() {
        Context context = this.applicationModule.application;
        Preconditions.checkNotNull(context);
        SettingsRepository settingsRepository = getTripRepository();
        return new ScheduleNextFreeTrialPush(context, settingsRepository);
    }

    /**
     * One Provider class serves every binding: providerId picks the switch case in get, and
     * component gives each case the owner's fields and factories. Ids 0 to 14 have cases; any
     * other id reaches default and throws.
     */
    public static final class ComponentProvider<T> implements Provider<T> {
        public final AppComponent component;
        public final int providerId;

        public ComponentProvider(AppComponent component, int providerId) {
            this.component = component;
            this.providerId = providerId;
        }

        /**
         * Keeps no instance itself, so it builds a new object on every call. A case needing
         * another binding reads the component's field, which runs that binding first.
         */
        @Override
        public final T get() {
            // The try exists for getPackageInfo in case 0, which declares the checked
            // NameNotFoundException that get cannot declare.
            try {
                int id = this.providerId;
                switch (id) {
                    // Analytics: the version name comes from the package manager and the API keys
                    // from string resources. The three trackers are passed in the order Amplitude,
                    // Firebase, AppsFlyer. A package that is not found, or a null versionName,
                    // makes this case throw.
                    case 0: {
                        Context context = this.component.applicationModule.application;
                        Preconditions.checkNotNull(context);
                        Context applicationContext = context.getApplicationContext();
                        Context packageContext = context.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(packageContext, "app.applicationContext");
                        String versionName = packageContext.getPackageManager()
                                .getPackageInfo(packageContext.getPackageName(), 0).versionName;
                        Intrinsics.checkNotNullExpressionValue(versionName, "pInfo.versionName");
                        Context amplitudeContext = context.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(amplitudeContext, "app.applicationContext");
                        String string = context.getApplicationContext().getString(R.string.amplitude_api_key);
                        Intrinsics.checkNotNullExpressionValue(string, "app.applicationContext.g\u2026string.amplitude_api_key)");
                        ActionLambda actionLambda = new ActionLambda(4, context);
                        AmplitudeAnalytics amplitudeAnalytics = new AmplitudeAnalytics(amplitudeContext, string, actionLambda);
                        FirebaseAnalyticsTracker firebaseAnalyticsTracker = new FirebaseAnalyticsTracker(context);
                        String string2 = context.getString(R.string.apps_flyer_key);
                        Intrinsics.checkNotNullExpressionValue(string2, "app.getString(R.string.apps_flyer_key)");
                        List trackers = CollectionsKt.listOf(new BaseAnalytics[]{amplitudeAnalytics,
                                firebaseAnalyticsTracker, new AppsFlyerAnalytics(context, string2)});
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                        return (T) new AnalyticsCore(applicationContext, trackers, versionName);
                    }
                    // SettingsRepository is built over the GeofencePrefs of id 2, so reading this
                    // binding first builds that store.
                    case 1: {
                        Context context = this.component.applicationModule.application;
                        Preconditions.checkNotNull(context);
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
                    // TripRepository over the database; the database.get() call opens the Room
                    // database of case 4 if it has not been opened.
                    case 3: {
                        Database database = this.component.database.get();
                        return (T) new TripRepository(database);
                    }
                    // Room keeps data in this file name. Opening under another name would create a
                    // fresh, empty database rather than reading the existing trips.
                    case 4: {
                        Context context = this.component.applicationModule.application;
                        Preconditions.checkNotNull(context);
                        RoomDatabase.Builder<Database> builder = Room.databaseBuilder(context, Database.class,
                                "mileage_tracker.db");
                        // Migrations chain schema versions 1 to 6 step by step. Room needs a path
                        // from the stored version to the current one and, with no fallback
                        // configured, fails to open if a step is absent. A new schema version
                        // needs its migration added here.
                        builder.addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4,
                                Migrations.MIGRATION_4_5, Migrations.MIGRATION_5_6);
                        return (T) builder.build();
                    }
                    // Builds the TripTracker from geofence wiring, trip naming, geocoding, config
                    // readers, trip-location storage, the route updater, vehicle lookup,
                    // classification, sync, config and analytics. Several of these reach the
                    // database and the HERE client. None of them reads locationTracker; if one
                    // did, get would re-enter this case before returning.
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
                        // Classification by work hours gets the same SettingsRepository as
                        // AutoClassificationRepository, plus a new LocationProvider over a new
                        // PremiumRepository.
                        GetClassificationByWorkHours combinedPreferenceSource =
                                new GetClassificationByWorkHours(settingsRepository, owner.locationProvider());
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
                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        ApiHeadersInterceptor headersInterceptor = new ApiHeadersInterceptor(context);
                        // OkHttp runs interceptors in the order added: headers first on the
                        // request side. ErrorHandlingInterceptor, added last, sits nearest the
                        // network and sees each response first.
                        clientBuilder.addInterceptor(headersInterceptor);
                        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                        // At Level.NONE the logging interceptor logs nothing. Raising the level
                        // here turns on HTTP logging for every HERE call.
                        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
                        Intrinsics.checkNotNullParameter(level, "<set-?>");
                        loggingInterceptor.setLevel(level);
                        clientBuilder.addInterceptor(loggingInterceptor);
                        ErrorHandlingInterceptor errorHandlingInterceptor = new ErrorHandlingInterceptor();
                        clientBuilder.addInterceptor(errorHandlingInterceptor);
                        OkHttpClient httpClient = clientBuilder.build();
                        // The HERE base URL is a setting (ApplicationModule.hereBaseUrl), so tests
                        // can point it at a local server. Retrofit requires it to end in a slash.
                        Gson gson = new Gson();
                        Retrofit retrofit = new Retrofit.Builder()
                                .client(httpClient)
                                .baseUrl(this.component.applicationModule.hereBaseUrl())
                                .addConverterFactory(GsonConverterFactory.create(gson))
                                .build();
                        // Retrofit.create returns a proxy implementing HereRestApi over this
                        // client. Every Geocoder built in case 5 and createCommuteTracker reads it
                        // through geocodeApi.
                        Object api = retrofit.create(HereRestApi.class);
                        Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(HereRestApi::class.java)");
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
                    // Returns a WorkerProvider, not a worker. Each createWorker call builds a new
                    // FreeTrialPushWorker from the component's objects and a NotificationHelper
                    // over the context handed to createWorker.
                    case 10:
                        return (T) new WorkerProvider() {
                            @Override
                            public final ListenableWorker createWorker(Context context, WorkerParameters workerParameters) {
                                AppComponent owner = ComponentProvider.this.component;
                                return new FreeTrialPushWorker(context, workerParameters, owner.analyticsTracker.get(),
                                        owner.getCacheStore(), owner.createPremiumRepository(), owner.createDriveLogger(),
                                        new notifications.NotificationHelper(context));
                            }
                        };
                    // Same shape for RemindSubscriptionPushWorker, which takes analytics, premium
                    // state and a NotificationHelper but no cache store or push scheduler.
                    case 11:
                        return (T) new WorkerProvider() {
                            @Override
                            public final ListenableWorker createWorker(Context context, WorkerParameters workerParameters) {
                                AppComponent owner = ComponentProvider.this.component;
                                return new RemindSubscriptionPushWorker(context, workerParameters,
                                        owner.analyticsTracker.get(), owner.createPremiumRepository(),
                                        new notifications.NotificationHelper(context));
                            }
                        };
                    // Passes the application context when getApplicationContext returns one, and
                    // falls back to the given context when it returns null.
                    case 12: {
                        Context context = this.component.applicationModule.application;
                        Preconditions.checkNotNull(context);
                        Context applicationContext = context.getApplicationContext();
                        Context appCtx = applicationContext != null ? applicationContext : context;
                        return (T) ReviewManagerFactory.create(appCtx);
                    }
                    // PurposeRepository over the same Room database, read through
                    // getSubscriptionDao.
                    case 13: {
                        Database database = this.component.database.get();
                        return (T) new PurposeRepository(database);
                    }
                    case 14: {
                        Context context = this.component.applicationModule.application;
                        Preconditions.checkNotNull(context);
                        return (T) new AuthPreferences(context);
                    }
                    // Reached only by a ComponentProvider made with an id outside 0 to 14; the
                    // AssertionError carries that id.
                    default: {
                        int unknownId = this.providerId;
                        throw new AssertionError(unknownId);
                    }
                }
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows checked exceptions (such as a missing package) without wrapping them.
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
            // The cast to E is unchecked and erased, so the original throwable leaves unchanged.
            // The RuntimeException return type only lets callers write throw.
            throw (E) thrown;
        }
    }
}
