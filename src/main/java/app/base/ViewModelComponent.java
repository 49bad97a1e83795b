/*
 * Builds every view model the app's screens request, from shared application services plus one
 * saved-state handle given at construction. The constructor gives each of the 28 view model types
 * a SwitchingProvider holding a fixed integer id. getHiltViewModelMap exposes those providers
 * keyed by class name. Looking one up and calling its get runs a switch on the id, which assembles
 * that one view model and all its helpers. Small helpers such as distance, unit and price
 * formatters come from three factory methods that return a new object on every call. Shared
 * services come from the AppComponent. Adding a view model takes a new field, a new id, a matching
 * case and a matching map entry, all kept in step.
 */
package app.base;

import domain.usecases.account.AutoClassificationSaver;
import domain.usecases.account.GetCurrencyList;
import domain.usecases.account.IsPremiumUser;
import account.SaveSettings;
import domain.usecases.account.SendUserProperties;
import app.data.SettingsRepository;

import app.analytics.AnalyticsCore;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import premium.PremiumRepository;


import androidx.lifecycle.ViewModel;

import com.braterel.obvivan.ui.auth.LoginViewModel;
import com.braterel.obvivan.ui.base.billing.BillingViewModel;
import com.braterel.obvivan.ui.base.editor.purpose.EditPurposeViewModel;
import com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleViewModel;
import com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings.EditOdometerReadingsViewModel;
import com.braterel.obvivan.ui.base.selector.select_purpose.SelectPurposeViewModel;
import com.braterel.obvivan.ui.base.selector.select_vehicle.SelectVehicleViewModel;
import com.braterel.obvivan.ui.in_app_update.InAppUpdateViewModel;
import com.braterel.obvivan.ui.intro.IntroViewModel;
import com.braterel.obvivan.ui.intro.page_one.IntroPageOneViewModel;
import com.braterel.obvivan.ui.intro.page_three.IntroPageThreeViewModel;
import com.braterel.obvivan.ui.intro.page_two.IntroPageTwoViewModel;
import com.braterel.obvivan.ui.intro.purpose_screen.IntroPurposeScreenViewModel;
import com.braterel.obvivan.ui.main.MainViewModel;
import com.braterel.obvivan.ui.main.home.HomeViewModel;
import com.braterel.obvivan.ui.main.home.trip_details.TripDetailsViewModel;
import com.braterel.obvivan.ui.main.permission.FixPermissionViewModel;
import com.braterel.obvivan.ui.main.reports.ReportsViewModel;
import com.braterel.obvivan.ui.main.settings.SettingsViewModel;
import com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationViewModel;
import com.braterel.obvivan.ui.main.settings.currencies.CurrencyViewModel;
import com.braterel.obvivan.ui.main.settings.distance_unit.DistanceUnitViewModel;
import com.braterel.obvivan.ui.main.settings.imports.ImportTripsViewModel;
import com.braterel.obvivan.ui.main.settings.purposes.PurposesViewModel;
import com.braterel.obvivan.ui.main.settings.theme.SelectThemeViewModel;
import com.braterel.obvivan.ui.main.settings.vehicles.VehiclesViewModel;
import com.braterel.obvivan.ui.paywall.reminder.PaywallDayReminderViewModel;
import com.braterel.obvivan.ui.splash.SplashViewModel;

import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import app.dispatch.GeofenceDependencies;
import app.repository.TripStore;
import permissions.ActivityTransitionPermission;
import permissions.BackgroundPermissionChecker;
import notifications.NotificationsChecker;
import app.flow.CombinedFlowSource;
import repository.TripsRepository;
import storage.FileStore;
import usecases.PeriodFilterFormatter;
import usecases.trips.TripCounter;
import tasks.BatteryOptimizationCheck;

import database.AppDatabase;

import app.remoteconfig.FetchedAndActivateRemoteConfig;
import app.remoteconfig.RemoteConfigHolder;




import app.format.DistanceConverter;
import app.format.FormatDistance;
import app.format.FormatDistanceUnit;


import geo.PolylineEncoder;


import app.imports.TripImportMapper;

import location.LocationProvider;

import app.di.ApplicationModule;


import app.vehicle.ContextHolder;




import app.price.PriceFormatter;

import app.data.PurposeRepository;


import usecases.trips.GetTripsDataDependencies;
import usecases.trips.ReimbursementCalculator;
import usecases.trips.TripRepository;
import usecases.trips.TripSyncManager;
import usecases.trips.TripRouteUpdater;



import tasks.RequestTask;

import com.braterel.obvivan.ui.services.location_tracking.TripTracker;

import usage.FirstUseHelper;

import app.callbacks.ImportTripsRepository;

import app.data.VehicleRepository;

/**
 * Holds the application component and the saved-state handle, and owns one typed provider per view
 * model. The two overridden map methods are how callers reach those providers.
 */
public final class ViewModelComponent extends ViewEntryPoints {
  /**
   * Source of every shared service and of the application context. The same object is handed to
   * each SwitchingProvider, so its get() can use either its own copy or
   * viewModelComponent.appComponent and reach the same component.
   */
  public final AppComponent appComponent;

  /**
   * Passed unchanged to every view model except FixPermissionViewModel, InAppUpdateViewModel and
   * SplashViewModel, so all view models built by one component receive this same handle.
   */
  public final SavedStateHandle savedStateOwner;

  /**
   * Each provider field wraps this component and a fixed id. Every case in get() ends in a
   * constructor call, so each call to get() builds a new view model rather than returning a cached
   * one.
   */
  public final SwitchingProvider<AutoClassificationViewModel> autoClassificationProvider;

  public final SwitchingProvider<BillingViewModel> billingProvider;

  public final SwitchingProvider<CurrencyViewModel> currencyProvider;

  public final SwitchingProvider<DistanceUnitViewModel> distanceUnitProvider;

  public final SwitchingProvider<EditOdometerReadingsViewModel> editOdometerReadingsProvider;

  public final SwitchingProvider<EditPurposeViewModel> editPurposeProvider;

  public final SwitchingProvider<EditVehicleViewModel> editVehicleProvider;

  public final SwitchingProvider<FixPermissionViewModel> fixPermissionProvider;

  public final SwitchingProvider<HomeViewModel> homeProvider;

  public final SwitchingProvider<ImportTripsViewModel> importTripsProvider;

  public final SwitchingProvider<InAppUpdateViewModel> inAppUpdateProvider;

  public final SwitchingProvider<IntroPageOneViewModel> introPageOneProvider;

  public final SwitchingProvider<IntroPageThreeViewModel> introPageThreeProvider;

  public final SwitchingProvider<IntroPageTwoViewModel> introPageTwoProvider;

  public final SwitchingProvider<IntroPurposeScreenViewModel> introPurposeScreenProvider;

  public final SwitchingProvider<IntroViewModel> introProvider;

  public final SwitchingProvider<LoginViewModel> loginProvider;

  public final SwitchingProvider<MainViewModel> mainProvider;

  public final SwitchingProvider<PaywallDayReminderViewModel> paywallDayReminderProvider;

  public final SwitchingProvider<PurposesViewModel> purposesProvider;

  public final SwitchingProvider<ReportsViewModel> reportsProvider;

  public final SwitchingProvider<SelectPurposeViewModel> selectPurposeProvider;

  public final SwitchingProvider<SelectThemeViewModel> selectThemeProvider;

  public final SwitchingProvider<SelectVehicleViewModel> selectVehicleProvider;

  public final SwitchingProvider<SettingsViewModel> settingsProvider;

  public final SwitchingProvider<SplashViewModel> splashProvider;

  public final SwitchingProvider<TripDetailsViewModel> tripDetailsProvider;

  public final SwitchingProvider<VehiclesViewModel> vehiclesProvider;

  /**
   * Only stores references and creates providers; no view model is built until a provider's get()
   * runs. The ids 0 to 27 follow the alphabetical order of the simple class names and must equal
   * the case labels in SwitchingProvider.get. A wrong id would build a different class under this
   * field's type argument, and the unchecked cast would let that pass until a caller used the
   * result.
   */
  public ViewModelComponent(AppComponent appComponent,
      ActivityRetainedComponent activityRetainedComponent, SavedStateHandle savedStateHandleHolder) {
    // Both fields are final and set before any provider is created. The providers keep a reference
    // to this component while it is still being constructed, but they read its fields only when
    // get() is called, after the constructor has finished.
    this.appComponent = appComponent;
    this.savedStateOwner = savedStateHandleHolder;
    this.autoClassificationProvider = new SwitchingProvider<AutoClassificationViewModel>(appComponent, this, 0);
    this.billingProvider = new SwitchingProvider<BillingViewModel>(appComponent, this, 1);
    this.currencyProvider = new SwitchingProvider<CurrencyViewModel>(appComponent, this, 2);
    this.distanceUnitProvider = new SwitchingProvider<DistanceUnitViewModel>(appComponent, this, 3);
    this.editOdometerReadingsProvider = new SwitchingProvider<EditOdometerReadingsViewModel>(appComponent, this, 4);
    this.editPurposeProvider = new SwitchingProvider<EditPurposeViewModel>(appComponent, this, 5);
    this.editVehicleProvider = new SwitchingProvider<EditVehicleViewModel>(appComponent, this, 6);
    this.fixPermissionProvider = new SwitchingProvider<FixPermissionViewModel>(appComponent, this, 7);
    this.homeProvider = new SwitchingProvider<HomeViewModel>(appComponent, this, 8);
    this.importTripsProvider = new SwitchingProvider<ImportTripsViewModel>(appComponent, this, 9);
    this.inAppUpdateProvider = new SwitchingProvider<InAppUpdateViewModel>(appComponent, this, 10);
    this.introPageOneProvider = new SwitchingProvider<IntroPageOneViewModel>(appComponent, this, 11);
    this.introPageThreeProvider = new SwitchingProvider<IntroPageThreeViewModel>(appComponent, this, 12);
    this.introPageTwoProvider = new SwitchingProvider<IntroPageTwoViewModel>(appComponent, this, 13);
    this.introPurposeScreenProvider = new SwitchingProvider<IntroPurposeScreenViewModel>(appComponent, this, 14);
    this.introProvider = new SwitchingProvider<IntroViewModel>(appComponent, this, 15);
    this.loginProvider = new SwitchingProvider<LoginViewModel>(appComponent, this, 16);
    this.mainProvider = new SwitchingProvider<MainViewModel>(appComponent, this, 17);
    this.paywallDayReminderProvider = new SwitchingProvider<PaywallDayReminderViewModel>(appComponent, this, 18);
    this.purposesProvider = new SwitchingProvider<PurposesViewModel>(appComponent, this, 19);
    this.reportsProvider = new SwitchingProvider<ReportsViewModel>(appComponent, this, 20);
    this.selectPurposeProvider = new SwitchingProvider<SelectPurposeViewModel>(appComponent, this, 21);
    this.selectThemeProvider = new SwitchingProvider<SelectThemeViewModel>(appComponent, this, 22);
    this.selectVehicleProvider = new SwitchingProvider<SelectVehicleViewModel>(appComponent, this, 23);
    this.settingsProvider = new SwitchingProvider<SettingsViewModel>(appComponent, this, 24);
    this.splashProvider = new SwitchingProvider<SplashViewModel>(appComponent, this, 25);
    this.tripDetailsProvider = new SwitchingProvider<TripDetailsViewModel>(appComponent, this, 26);
    this.vehiclesProvider = new SwitchingProvider<VehiclesViewModel>(appComponent, this, 27);
  }

  // Maps each view model class name to the provider that creates it.
  @Override
  public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    // Sized for the 28 entries put below. Each key is a fully qualified class name and must match
    // the view model class exactly, because lookups go by class and a key with a misspelled name
    // is never found.
    MapBuilder<String, Provider<ViewModel>> builder = MapBuilder.newMapBuilder(28);
    // The raw cast drops the type argument so that a typed SwitchingProvider fits the map's
    // Provider<ViewModel> value type. The entries follow the id order, which makes it easy to
    // check this list against the constructor.
    builder.put("com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationViewModel", (Provider) this.autoClassificationProvider);
    builder.put("com.braterel.obvivan.ui.base.billing.BillingViewModel", (Provider) billingProvider);
    builder.put("com.braterel.obvivan.ui.main.settings.currencies.CurrencyViewModel", (Provider) currencyProvider);
    builder.put("com.braterel.obvivan.ui.main.settings.distance_unit.DistanceUnitViewModel", (Provider) distanceUnitProvider);
    builder.put("com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings.EditOdometerReadingsViewModel", (Provider) editOdometerReadingsProvider);
    builder.put("com.braterel.obvivan.ui.base.editor.purpose.EditPurposeViewModel", (Provider) editPurposeProvider);
    builder.put("com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleViewModel", (Provider) editVehicleProvider);
    builder.put("com.braterel.obvivan.ui.main.permission.FixPermissionViewModel", (Provider) fixPermissionProvider);
    builder.put("com.braterel.obvivan.ui.main.home.HomeViewModel", (Provider) homeProvider);
    builder.put("com.braterel.obvivan.ui.main.settings.imports.ImportTripsViewModel", (Provider) importTripsProvider);
    builder.put("com.braterel.obvivan.ui.in_app_update.InAppUpdateViewModel", (Provider) inAppUpdateProvider);
    builder.put("com.braterel.obvivan.ui.intro.page_one.IntroPageOneViewModel", (Provider) introPageOneProvider);
    builder.put("com.braterel.obvivan.ui.intro.page_three.IntroPageThreeViewModel", (Provider) introPageThreeProvider);
    builder.put("com.braterel.obvivan.ui.intro.page_two.IntroPageTwoViewModel", (Provider) introPageTwoProvider);
    builder.put("com.braterel.obvivan.ui.intro.purpose_screen.IntroPurposeScreenViewModel", (Provider) introPurposeScreenProvider);
    builder.put("com.braterel.obvivan.ui.intro.IntroViewModel", (Provider) introProvider);
    builder.put("com.braterel.obvivan.ui.auth.LoginViewModel", (Provider) loginProvider);
    builder.put("com.braterel.obvivan.ui.main.MainViewModel", (Provider) mainProvider);
    builder.put("com.braterel.obvivan.ui.paywall.reminder.PaywallDayReminderViewModel", (Provider) paywallDayReminderProvider);
    builder.put("com.braterel.obvivan.ui.main.settings.purposes.PurposesViewModel", (Provider) purposesProvider);
    builder.put("com.braterel.obvivan.ui.main.reports.ReportsViewModel", (Provider) reportsProvider);
    builder.put("com.braterel.obvivan.ui.base.selector.select_purpose.SelectPurposeViewModel", (Provider) selectPurposeProvider);
    builder.put("com.braterel.obvivan.ui.main.settings.theme.SelectThemeViewModel", (Provider) selectThemeProvider);
    builder.put("com.braterel.obvivan.ui.base.selector.select_vehicle.SelectVehicleViewModel", (Provider) selectVehicleProvider);
    builder.put("com.braterel.obvivan.ui.main.settings.SettingsViewModel", (Provider) settingsProvider);
    builder.put("com.braterel.obvivan.ui.splash.SplashViewModel", (Provider) splashProvider);
    builder.put("com.braterel.obvivan.ui.main.home.trip_details.TripDetailsViewModel", (Provider) tripDetailsProvider);
    builder.put("com.braterel.obvivan.ui.main.settings.vehicles.VehiclesViewModel", (Provider) vehiclesProvider);
    // The keys become classes only when looked up, so a class that is missing fails at that
    // lookup.
    Map<Class<?>, Provider<ViewModel>> map = LazyClassKeyMap.of(builder.build());
    // A new map is built on every call, but the providers inside it are the same field instances
    // each time.
    return map;
  }

  // No view model here takes assisted arguments.
  @Override
  public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return Collections.emptyMap();
  }

  /**
   * Builds a new FormatDistance on each call from the mile and kilometre constants, a fresh
   * FormatDistanceUnit from the method below, and the repository returned by getTripRepository.
   * ReportsViewModel calls this four times, so each of its report helpers gets a separate
   * instance.
   */
  public final FormatDistance formatDistance() {
    return new FormatDistance(DistanceConverter.Companion.getMILES(), DistanceConverter.Companion.getKILOMETERS(), formatDistanceUnit(), appComponent.getTripRepository());
  }

  /**
   * Needs the application context from the application module. If that context is null,
   * checkNotNullFromProvides throws a NullPointerException here, before FormatDistanceUnit is
   * constructed.
   */
  public final FormatDistanceUnit formatDistanceUnit() {
    AppComponent appComponent = this.appComponent;
    Context context = appComponent.applicationModule.application;
    Preconditions.checkNotNullFromProvides(context);
    // The result of getTripRepository is held as a SettingsRepository, the type FormatDistanceUnit
    // receives as its second argument.
    app.data.SettingsRepository settingsStore = appComponent.getTripRepository();
    return new FormatDistanceUnit(context, settingsStore);
  }

  /**
   * Returns a new formatter on each call. ReportsViewModel builds its own PriceFormatter inline
   * with the same repository argument instead of calling this method.
   */
  public final PriceFormatter priceFormatter() {
    AppComponent appComponent;
    // The price formatter reads the currency from this component's settings repository.
    return new PriceFormatter((appComponent = this.appComponent).getTripRepository());
  }

  /**
   * A single provider class serves all view model types: the id selects which constructor chain
   * get() runs, so no separate provider class is needed per view model. Instances keep no cache.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final AppComponent appComponent;

    public final ViewModelComponent viewModelComponent;

    /**
     * The case label used in get(). Valid values are 0 to 27; any other value reaches the default
     * branch.
     */
    public final int id;

    public SwitchingProvider(AppComponent appComponent, ViewModelComponent viewModelComponent,
        int id) {
      this.appComponent = appComponent;
      this.viewModelComponent = viewModelComponent;
      this.id = id;
    }

    /**
     * Copies the three fields into locals, then switches on the id. The (T) casts are unchecked
     * because of type erasure, so a mismatch between a field's type argument and its id would
     * surface only where the caller uses the object.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      ViewModelComponent viewModelComponent = this.viewModelComponent;
      AppComponent appComponent = this.appComponent;
      int id = this.id;
      switch (id) {
        case 0: // com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationViewModel
        // getTripRepository is called twice here: one result is passed directly and the other is
        // wrapped in AutoClassificationSaver. The polyline encoder is created new for each view
        // model.
        return (T) new AutoClassificationViewModel(appComponent.getTripRepository(), new AutoClassificationSaver(viewModelComponent.appComponent.getTripRepository()), new PolylineEncoder(9), appComponent.createRouteProvider(), appComponent.locationProvider(), appComponent.analyticsTracker.get(), viewModelComponent.savedStateOwner);

        case 1: // com.braterel.obvivan.ui.base.billing.BillingViewModel
        {
          // The locals fix the order in which dependencies are requested: premium repository,
          // request task, analytics, user-property sender, then the context check. The drive
          // logger is created last, inside the argument list.
          PremiumRepository premiumRepository = appComponent.createPremiumRepository();
          RequestTask requestTask = new RequestTask(viewModelComponent.appComponent.getSettingsStore());
          AnalyticsCore analytics = appComponent.analyticsTracker.get();
          SendUserProperties sendUserProperties = appComponent.createTripSyncer();
          Context context = appComponent.applicationModule.application;
          // Every case that needs a context repeats this check. A null application context throws
          // a NullPointerException before the view model exists, so no half-built object escapes.
          Preconditions.checkNotNullFromProvides(context);
          return (T) new BillingViewModel(premiumRepository, requestTask, analytics, sendUserProperties, appComponent.createDriveLogger(), context, viewModelComponent.savedStateOwner);
        }

        case 2: // com.braterel.obvivan.ui.main.settings.currencies.CurrencyViewModel
        // GetCurrencyList takes no arguments, and SaveSettings wraps the settings repository; both
        // are new for each view model.
        return (T) new CurrencyViewModel(appComponent.analyticsTracker.get(), new GetCurrencyList(), new SaveSettings(viewModelComponent.appComponent.getTripRepository()), viewModelComponent.savedStateOwner);

        case 3: // com.braterel.obvivan.ui.main.settings.distance_unit.DistanceUnitViewModel
        // The same repository call fills two constructor parameters, once directly and once for
        // the unit setting.
        return (T) new DistanceUnitViewModel(appComponent.analyticsTracker.get(), viewModelComponent.appComponent.getTripRepository(), viewModelComponent.appComponent.getTripRepository(), viewModelComponent.savedStateOwner);

        case 4: // com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings.EditOdometerReadingsViewModel
        // The simplest case: only analytics and the saved-state handle.
        return (T) new EditOdometerReadingsViewModel(appComponent.analyticsTracker.get(), viewModelComponent.savedStateOwner);

        case 5: // com.braterel.obvivan.ui.base.editor.purpose.EditPurposeViewModel
        {
          Context context = appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(context);
          // AppComponent.getSubscriptionDao is a static helper that takes the component, unlike
          // the instance calls around it. It supplies purpose data here, as it does for
          // PurposesViewModel and SelectPurposeViewModel.
          return (T) new EditPurposeViewModel(context, AppComponent.getSubscriptionDao(viewModelComponent.appComponent), appComponent.analyticsTracker.get(), viewModelComponent.savedStateOwner);
        }

        case 6: // com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleViewModel
        {
          // The vehicle store is read twice, once for the editor and once for the vehicle list;
          // the three context holders are separate.
          VehicleRepository dataHolder = viewModelComponent.appComponent.getReportDao();
          SettingsRepository odometerHelper = viewModelComponent.appComponent.getTripRepository();
          Context context = viewModelComponent.appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(context);
          // The argument order follows the constructor: repository, a context holder, the
          // odometer-side repository, a second context holder, a database wrapper built on its own
          // getReportDao call, another getReportDao result, analytics and saved state. The two
          // context holders share a type, so swapping them would still compile; keep this order.
          return (T) new EditVehicleViewModel(dataHolder, new ContextHolder(context), odometerHelper, new ContextHolder(context), new AppDatabase(appComponent.getReportDao()), appComponent.getReportDao(), appComponent.analyticsTracker.get(), viewModelComponent.savedStateOwner);
        }

        case 7: // com.braterel.obvivan.ui.main.permission.FixPermissionViewModel
        {
          Context context = appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(context);
          // One of the three view models that receive no saved-state handle. The location
          // protocol, Bluetooth vehicle lookup and sync manager come from the component's methods,
          // the same trio used by IntroPageThreeViewModel.
          return (T) new FixPermissionViewModel(context, appComponent.analyticsTracker.get(), appComponent.getFuseTripLocationProtocol(), appComponent.getGetVehicleByBluetoothId(), appComponent.createSyncManager());
        }

        case 8: // com.braterel.obvivan.ui.main.home.HomeViewModel
        {
          Context context = appComponent.applicationModule.application;
          // HomeViewModel has the widest set of dependencies. Each local is built in this order
          // and then passed in the constructor's parameter order, which differs only for
          // tripTracker and geofenceDependencies.
          Preconditions.checkNotNullFromProvides(context);
          AnalyticsCore analytics = appComponent.analyticsTracker.get();
          TripRouteUpdater updateTripRoute = appComponent.createTripServices();
          // createTripSyncManager is a static helper that takes the component. Here it receives
          // the local appComponent, which is the same object as viewModelComponent.appComponent.
          TripSyncManager tripSyncManager = AppComponent.createTripSyncManager(appComponent);
          // This gets its own PriceFormatter and the two distance units. None of them is shared
          // with the DistanceUnitFormatter built on the next line.
          GetTripsDataDependencies getTripsData = new GetTripsDataDependencies(viewModelComponent.appComponent.getMileageDao(), viewModelComponent.priceFormatter(), DistanceConverter.Companion.getMILES(), viewModelComponent.appComponent.getTripRepository(), DistanceConverter.Companion.getKILOMETERS());
          FormatDistanceUnit distanceUnitFormatter = viewModelComponent.formatDistanceUnit();
          Context notifierContext = viewModelComponent.appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(notifierContext);
          // Each helper from here on looks the application context up again and checks it again.
          // Every lookup reads the same applicationModule field.
          PeriodFilterFormatter tripNotifier = new PeriodFilterFormatter(notifierContext);
          // CombinedFlowSource receives two permission checkers, each a new instance over the same
          // context.
          CombinedFlowSource combinedSource = new CombinedFlowSource(new BackgroundPermissionChecker(notifierContext), new ActivityTransitionPermission(notifierContext));
          Context holderContext = viewModelComponent.appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(holderContext);
          FileStore dataHolder = new FileStore(holderContext);
          Context taskContext = viewModelComponent.appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(taskContext);
          BatteryOptimizationCheck requestTask = new BatteryOptimizationCheck();
          // BatteryOptimizationCheck is created empty and its context is assigned afterwards. This
          // assignment must stay before the constructor call below, or the view model would
          // receive a check whose context field was never set.
          requestTask.context = taskContext;
          Context firstUseContext = viewModelComponent.appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(firstUseContext);
          NotificationsChecker firstUseHelper = new NotificationsChecker(firstUseContext);
          TripStore tripStore = appComponent.getMileageDao();
          IsPremiumUser isPremiumUser = appComponent.createRouteProvider();
          // tripStore holds the getMileageDao value directly, while tripCacheHelper wraps the
          // result of a separate getMileageDao call in TripsRepository.
          TripsRepository tripCacheHelper = new TripsRepository(viewModelComponent.appComponent.getMileageDao());
          LocationProvider locationProvider = appComponent.locationProvider();
          // A second BackgroundPermissionChecker, separate from the one inside combinedSource and
          // built with holderContext. Both contexts are the same application object.
          BackgroundPermissionChecker locationPermission = new BackgroundPermissionChecker(holderContext);
          app.settings.AppSettings dataMapper = new app.settings.AppSettings();
          // locationTracker is a Provider field on the component; its get() is called once per
          // HomeViewModel built.
          TripTracker tripTracker = appComponent.locationTracker.get();
          GeofenceDependencies geofenceDependencies = AppComponent.createTransitionHandler(appComponent);
          TripCounter tripCount = new TripCounter(appComponent.getMileageDao());
          // geofenceDependencies comes before tripTracker here, the reverse of the order in which
          // they were obtained above. The saved-state handle comes last.
          return (T) new HomeViewModel(context, analytics, updateTripRoute, tripSyncManager, getTripsData, distanceUnitFormatter, tripNotifier, combinedSource, dataHolder, requestTask, firstUseHelper, tripStore, isPremiumUser, tripCacheHelper, locationProvider,
              locationPermission, dataMapper, geofenceDependencies, tripTracker, tripCount, viewModelComponent.savedStateOwner);
        }

        case 9: // com.braterel.obvivan.ui.main.settings.imports.ImportTripsViewModel
        {
          // The import chain is a mapper built from four new parser and helper objects, a CSV
          // reader on the application context, an import repository, and a trip importer. The
          // repository and importer each use their own getMileageDao call.
          Context context = appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(context);
          Object companion = TripImportMapper.Companion;
          TripImportMapper tripImportMapper = new TripImportMapper(new parsing.HtmlParser(), new units.VehicleMapper(), new units.BitmapIconFactory(), new units.ViewUtils());
          Context readerContext = viewModelComponent.appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(readerContext);
          files.CsvFileReader csvReader = new files.CsvFileReader(readerContext);
          ImportTripsRepository importTripsRepository = new ImportTripsRepository(viewModelComponent.appComponent.getMileageDao());
          Context importerContext = viewModelComponent.appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(importerContext);
          // Fully qualified because another TripRepository is imported from usecases.trips. This
          // one comes from the repository package and takes a context as well as the DAO.
          repository.TripRepository tripImporter = new repository.TripRepository(importerContext, viewModelComponent.appComponent.getMileageDao());
          return (T) new ImportTripsViewModel(context, tripImportMapper, csvReader, importTripsRepository, tripImporter, viewModelComponent.savedStateOwner);
        }

        case 10: // com.braterel.obvivan.ui.in_app_update.InAppUpdateViewModel
        {
          Context context = appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(context);
          // Needs only a context and a remote-config holder over the cache store; it receives
          // neither analytics nor a saved-state handle.
          return (T) new InAppUpdateViewModel(context, new RemoteConfigHolder(viewModelComponent.appComponent.getCacheStore(), 0));
        }

        case 11: // com.braterel.obvivan.ui.intro.page_one.IntroPageOneViewModel
        // Intro page one needs no context, unlike pages two and three below, which also take the
        // application context as their first argument.
        return (T) new IntroPageOneViewModel(appComponent.analyticsTracker.get(), appComponent.getFuseTripLocationProtocol(), viewModelComponent.savedStateOwner);

        case 12: // com.braterel.obvivan.ui.intro.page_three.IntroPageThreeViewModel
        {
          Context context = appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(context);
          // Page three also takes the Bluetooth vehicle lookup and sync manager, matching what
          // FixPermissionViewModel receives, and adds the saved-state handle.
          return (T) new IntroPageThreeViewModel(context, appComponent.analyticsTracker.get(), appComponent.getFuseTripLocationProtocol(), appComponent.getGetVehicleByBluetoothId(), appComponent.createSyncManager(), viewModelComponent.savedStateOwner);
        }

        case 13: // com.braterel.obvivan.ui.intro.page_two.IntroPageTwoViewModel
        {
          Context context = appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(context);
          return (T) new IntroPageTwoViewModel(context, appComponent.analyticsTracker.get(), appComponent.getFuseTripLocationProtocol(), viewModelComponent.savedStateOwner);
        }

        case 14: // com.braterel.obvivan.ui.intro.purpose_screen.IntroPurposeScreenViewModel
        {
          SavedStateHandle savedStateHandle = viewModelComponent.savedStateOwner;
          // Cases 14 and 15 differ only in the class they build. Both read the handle into a local
          // before the constructor call.
          return (T) new IntroPurposeScreenViewModel(appComponent.analyticsTracker.get(), savedStateHandle);
        }

        case 15: // com.braterel.obvivan.ui.intro.IntroViewModel
        {
          SavedStateHandle savedStateHandle = viewModelComponent.savedStateOwner;
          return (T) new IntroViewModel(appComponent.analyticsTracker.get(), savedStateHandle);
        }

        case 16: // com.braterel.obvivan.ui.auth.LoginViewModel
        // Like CurrencyViewModel and SplashViewModel, this gets its own SaveSettings wrapper
        // around the settings repository.
        return (T) new LoginViewModel(appComponent.analyticsTracker.get(), new SaveSettings(viewModelComponent.appComponent.getTripRepository()), viewModelComponent.savedStateOwner);

        case 17: // com.braterel.obvivan.ui.main.MainViewModel
        // FetchedAndActivateRemoteConfig is built over the cache store, which is also the source
        // for InAppUpdateViewModel's RemoteConfigHolder.
        return (T) new MainViewModel(appComponent.locationProvider(), appComponent.createTripSyncer(), appComponent.createSyncManager(), new FetchedAndActivateRemoteConfig(viewModelComponent.appComponent.getCacheStore()), appComponent.analyticsTracker.get(), viewModelComponent.savedStateOwner);

        case 18: // com.braterel.obvivan.ui.paywall.reminder.PaywallDayReminderViewModel
        {
          Context context = appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(context);
          Context helperContext = viewModelComponent.appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(helperContext);
          // The view model and its FirstUseHelper each receive the application context through a
          // separate lookup, and each lookup is checked.
          return (T) new PaywallDayReminderViewModel(context, new FirstUseHelper(helperContext), appComponent.analyticsTracker.get(), viewModelComponent.savedStateOwner);
        }

        case 19: // com.braterel.obvivan.ui.main.settings.purposes.PurposesViewModel
        {
          Context context = appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(context);
          PurposeRepository dataHolder = AppComponent.getSubscriptionDao(viewModelComponent.appComponent);
          // A single repository instance is passed for three parameters, so all three roles see
          // the same data.
          return (T) new PurposesViewModel(context, dataHolder, dataHolder, dataHolder, appComponent.analyticsTracker.get(), viewModelComponent.savedStateOwner);
        }

        case 20: // com.braterel.obvivan.ui.main.reports.ReportsViewModel
        {
          Context context = appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(context);
          // Two distinct trips.TripRepository instances, each over its own getMileageDao call,
          // fill two separate parameters.
          trips.TripRepository dataHolder = new trips.TripRepository(viewModelComponent.appComponent.getMileageDao());
          trips.TripRepository dataAccess = new trips.TripRepository(viewModelComponent.appComponent.getMileageDao());
          FormatDistance distanceFormatter = viewModelComponent.formatDistance();
          FormatDistanceUnit distanceUnitFormatter = viewModelComponent.formatDistanceUnit();
          app.price.PriceFormatter priceFormatter = new app.price.PriceFormatter(appComponent.getTripRepository());
          // The calculator reaches the view model only as the bound method reference calculate,
          // passed below. The receiver is captured when the reference is evaluated, so this same
          // instance is used on every call.
          ReimbursementCalculator reimbursementCalculator = new ReimbursementCalculator(AppComponent.createTripSyncManager(viewModelComponent.appComponent));
          Context rowContext = viewModelComponent.appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(rowContext);
          // Each context local is checked for null as soon as it is read. A null application
          // context fails at the first check, before any report helper is built.
          app.clock.ClockHelper rowFormatter = new app.clock.ClockHelper();
          // This writer serves the raw report chain only.
          Context writerContext = viewModelComponent.appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(writerContext);
          ApplicationModule contextModule = viewModelComponent.appComponent.applicationModule;
          Context converterContext = contextModule.application;
          Preconditions.checkNotNullFromProvides(converterContext);
          Context sourceContext = contextModule.application;
          Preconditions.checkNotNullFromProvides(sourceContext);
          app.observer.ObserverWrapper reportWriter = new app.observer.ObserverWrapper();
          // The raw report chain: a row builder over the row context, a clock helper, the raw
          // writer and its own distance formatter, then a generator that also receives two more
          // fresh formatters.
          app.report.GetFieldValue reportRowBuilder = new app.report.GetFieldValue(rowContext, rowFormatter, reportWriter, viewModelComponent.formatDistance());
          app.report.GenerateRawReportData rawReportGenerator = new app.report.GenerateRawReportData(reportRowBuilder, viewModelComponent.formatDistance(), viewModelComponent.formatDistanceUnit());
          Object valueConverter = new Object();
          Context htmlContext = viewModelComponent.appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(htmlContext);
          app.clock.ClockHelper htmlFormatter = new app.clock.ClockHelper();
          app.clock.ClockHelper htmlRowFormatter = new app.clock.ClockHelper();
          // The HTML report gets a second writer, built the same way as the raw one, so the two
          // generators share no writer.
          Context htmlWriterContext = viewModelComponent.appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(htmlWriterContext);
          ApplicationModule htmlContextModule = viewModelComponent.appComponent.applicationModule;
          Context htmlConverterContext = htmlContextModule.application;
          Preconditions.checkNotNullFromProvides(htmlConverterContext);
          Context htmlSourceContext = htmlContextModule.application;
          Preconditions.checkNotNullFromProvides(htmlSourceContext);
          app.observer.ObserverWrapper htmlReportWriter = new app.observer.ObserverWrapper();
          // The HTML report generator shares priceFormatter with the view model itself, while its
          // distance formatter, like all the others here, is new per call.
          app.report.GetHtmlReportForPDF htmlReportGenerator = new app.report.GetHtmlReportForPDF(htmlContext, htmlFormatter, htmlRowFormatter, htmlReportWriter, viewModelComponent.formatDistance(), priceFormatter);
          VehicleRepository vehicleRepository = appComponent.getReportDao();
          app.clock.ClockHelper timeFormatter = new app.clock.ClockHelper();
          AnalyticsCore analytics = appComponent.analyticsTracker.get();
          IsPremiumUser isPremiumUser = appComponent.createRouteProvider();
          // The saved-state handle sits in the middle of this list, before the time formatter,
          // analytics and premium check. This order must follow the ReportsViewModel constructor.
          return (T) new ReportsViewModel(context, dataHolder, dataAccess, distanceFormatter, distanceUnitFormatter, priceFormatter, reimbursementCalculator::calculate, rawReportGenerator, valueConverter, htmlReportGenerator, vehicleRepository, viewModelComponent.savedStateOwner, timeFormatter, analytics,
              isPremiumUser);
        }

        case 21: // com.braterel.obvivan.ui.base.selector.select_purpose.SelectPurposeViewModel
        {
          Context context = appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(context);
          PurposeRepository purposeRepository = AppComponent.getSubscriptionDao(viewModelComponent.appComponent);
          // Uses the same purpose data source as PurposesViewModel, passed once.
          return (T) new SelectPurposeViewModel(context, purposeRepository, appComponent.analyticsTracker.get(), viewModelComponent.savedStateOwner);
        }

        case 22: // com.braterel.obvivan.ui.main.settings.theme.SelectThemeViewModel
        // getTripRepository fills three parameters here, reached through both appComponent and
        // viewModelComponent.appComponent, which refer to the same component.
        return (T) new SelectThemeViewModel(appComponent.getTripRepository(), appComponent.analyticsTracker.get(), viewModelComponent.appComponent.getTripRepository(), appComponent.getTripRepository(), viewModelComponent.savedStateOwner);

        case 23: // com.braterel.obvivan.ui.base.selector.select_vehicle.SelectVehicleViewModel
        // Vehicle data comes from getReportDao, as it does for VehiclesViewModel and the vehicle
        // editor.
        return (T) new SelectVehicleViewModel(appComponent.getReportDao(), appComponent.analyticsTracker.get(), viewModelComponent.savedStateOwner);

        case 24: // com.braterel.obvivan.ui.main.settings.SettingsViewModel
        {
          Context context = appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(context);
          // getTripRepository fills four parameters here. They are mixed with a fresh distance
          // unit formatter, the premium check from createRouteProvider and the location provider.
          return (T) new SettingsViewModel(context, appComponent.analyticsTracker.get(), viewModelComponent.appComponent.getTripRepository(), viewModelComponent.appComponent.getTripRepository(), viewModelComponent.formatDistanceUnit(), appComponent.createRouteProvider(), viewModelComponent.appComponent.getTripRepository(), appComponent.locationProvider(), appComponent.getTripRepository(), viewModelComponent.savedStateOwner);
        }

        case 25: // com.braterel.obvivan.ui.splash.SplashViewModel
        // Receives no saved-state handle. TripRepository here is the usecases.trips type, wrapping
        // a getMileageDao result.
        return (T) new SplashViewModel(appComponent.analyticsTracker.get(), new SaveSettings(viewModelComponent.appComponent.getTripRepository()), appComponent.createCommuteTracker(), appComponent.createTripSyncer(), appComponent.createRouteProvider(), new TripRepository(viewModelComponent.appComponent.getMileageDao()));

        case 26: // com.braterel.obvivan.ui.main.home.trip_details.TripDetailsViewModel
        {
          Context context = appComponent.applicationModule.application;
          Preconditions.checkNotNullFromProvides(context);
          FormatDistance distanceFormatter = viewModelComponent.formatDistance();
          // Two separate trip sync managers are made: one passed directly and one inside the
          // ReimbursementCalculator. The distance, unit and price formatters are each new, while
          // ViewUtils.INSTANCE is a single shared object.
          return (T) new TripDetailsViewModel(context, distanceFormatter, viewModelComponent.formatDistanceUnit(), viewModelComponent.priceFormatter(), new theme.ThemeRepository(context, viewModelComponent.appComponent.getTripRepository()), saldo.utils.ViewUtils.INSTANCE, appComponent.createTripServices(), new app.callbacks.AnnualSkuFetcher(3, viewModelComponent.appComponent.getTripDao()), AppComponent.createTripSyncManager(appComponent), new ReimbursementCalculator(AppComponent.createTripSyncManager(viewModelComponent.appComponent)), appComponent.locationProvider(), viewModelComponent.savedStateOwner, appComponent.analyticsTracker.get(),
              appComponent.createRouteProvider());
        }

        case 27: // com.braterel.obvivan.ui.main.settings.vehicles.VehiclesViewModel
        // Shares its vehicle source call with SelectVehicleViewModel and EditVehicleViewModel.
        return (T) new VehiclesViewModel(viewModelComponent.appComponent.getReportDao(), appComponent.analyticsTracker.get(), viewModelComponent.savedStateOwner);

        // Reached only when the id is outside 0 to 27; the AssertionError carries that id.
        default: throw new AssertionError(id);
      }
    }
  }
}
