package app.base;

import app.flow.CombinedFlowSource;
import app.repository.TripRepository;
import com.braterel.obvivan.MainActivity;

/**
 * Activity-scoped component. It keeps the app-wide and retained components it was built from and
 * passes them on to every object it creates.
 */
public final class MainActivityComponent extends BaseActivityComponent {
    /**
     * Lets e() hand this component to TripRepository as a named field.
     */
    public final MainActivityComponent self = this;
    public final AppComponent appComponent;
    public final ActivityRetainedComponent retainedComponent;

    public MainActivityComponent(AppComponent appComponent, ActivityRetainedComponent retainedComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public final J6.a_2.c_2 a() {
        // Each call builds a new CombinedFlowSource, so callers of a() never share one with each
        // other or with d().
        return new J6.a_2.c_2(c(), new CombinedFlowSource(appComponent, retainedComponent));
    }

    @Override
    public final void injectActivity(MainActivity mainActivity) {
        // A new notifier is created on every injection. analyticsCore is whatever the provider
        // returns.
        mainActivity.locationService = appComponent.createNotifier();
        // Both results are built but not kept by the activity.
        appComponent.createDriveLogger();
        appComponent.getCacheStore();
        mainActivity.analyticsCore = appComponent.analyticsTracker.get();
    }

    @Override
    public final D3.e_2 c() {
        // Entries are fully qualified class names held as strings. Renaming or moving one of these
        // view models does not update this list.
        return D3.e_2.x("com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationViewModel", "com.braterel.obvivan.ui.base.billing.BillingViewModel", "com.braterel.obvivan.ui.main.settings.currencies.CurrencyViewModel", "com.braterel.obvivan.ui.main.settings.distance_unit.DistanceUnitViewModel", "com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings.EditOdometerReadingsViewModel", "com.braterel.obvivan.ui.base.editor.purpose.EditPurposeViewModel", new String[]{"com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleViewModel", "com.braterel.obvivan.ui.main.permission.FixPermissionViewModel", "com.braterel.obvivan.ui.main.home.HomeViewModel", "com.braterel.obvivan.ui.main.settings.imports.ImportTripsViewModel", "com.braterel.obvivan.ui.in_app_update.InAppUpdateViewModel", "com.braterel.obvivan.ui.intro.page_one.IntroPageOneViewModel", "com.braterel.obvivan.ui.intro.page_three.IntroPageThreeViewModel", "com.braterel.obvivan.ui.intro.page_two.IntroPageTwoViewModel", "com.braterel.obvivan.ui.intro.purpose_screen.IntroPurposeScreenViewModel", "com.braterel.obvivan.ui.intro.IntroViewModel", "com.braterel.obvivan.ui.auth.LoginViewModel", "com.braterel.obvivan.ui.main.MainViewModel", "com.braterel.obvivan.ui.paywall.reminder.PaywallDayReminderViewModel", "com.braterel.obvivan.ui.main.settings.purposes.PurposesViewModel", "com.braterel.obvivan.ui.main.reports.ReportsViewModel", "com.braterel.obvivan.ui.base.selector.select_purpose.SelectPurposeViewModel", "com.braterel.obvivan.ui.main.settings.theme.SelectThemeViewModel", "com.braterel.obvivan.ui.base.selector.select_vehicle.SelectVehicleViewModel", "com.braterel.obvivan.ui.main.settings.SettingsViewModel", "com.braterel.obvivan.ui.splash.SplashViewModel", "com.braterel.obvivan.ui.main.home.trip_details.TripDetailsViewModel", "com.braterel.obvivan.ui.main.settings.vehicles.VehiclesViewModel"});
    }

    @Override
    public final CombinedFlowSource d() {
        return new CombinedFlowSource(appComponent, retainedComponent);
    }

    @Override
    public final TripRepository e() {
        // Passes self so the repository receives this activity component alongside the other two.
        return new TripRepository(appComponent, retainedComponent, self);
    }
}
