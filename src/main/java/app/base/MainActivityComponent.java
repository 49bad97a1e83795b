/*
 * Serves as the activity-level component for MainActivity: it injects the activity, lists the view
 * model classes for the default view model factory, and hands out builders for child fragment and
 * view model components. It holds the app component and the retained component and passes both
 * into every builder it makes; the fragment builder also gets this component. Each factory or
 * builder call creates new objects.
 */
package app.base;

import app.builder.FragmentComponentBuilder;
import app.builder.ViewModelComponentBuilder;
import com.braterel.obvivan.MainActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MainActivityComponent extends ActivityEntryPoints {
    /**
     * Lets fragmentComponentBuilder() hand this component to the builder as a named field.
     */
    public final MainActivityComponent self = this;
    /**
     * Passed to every builder and factory here; injectActivity reads its providers and factory
     * methods.
     */
    public final AppComponent appComponent;
    /**
     * Passed with appComponent to every builder this component makes.
     */
    public final ActivityRetainedComponent retainedComponent;

    public MainActivityComponent(AppComponent appComponent, ActivityRetainedComponent retainedComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call builds a new ViewModelComponentBuilder, so callers never share one with each
        // other or with getViewModelComponentBuilder().
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                new ViewModelComponentBuilder(appComponent, retainedComponent));
    }

    @Override
    public final void injectActivity(MainActivity mainActivity) {
        // A new starter is created on every injection. analyticsCore is whatever the provider
        // returns.
        mainActivity.startLocationTrackingService = appComponent.getLocationHandlerService();
        // Both results are built but not kept by the activity.
        appComponent.createDriveLogger();
        appComponent.getCacheStore();
        mainActivity.analyticsCore = appComponent.analyticsTracker.get();
    }

    /**
     * Builds a LinkedHashMap from fully qualified view model names, each mapped to TRUE, and wraps
     * it with LazyClassKeyMap.of to get a Class-keyed map. A new view model needs its fully
     * qualified name added to this array, which holds 28 names; a repeated name would collapse
     * into one entry.
     */
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        Map<String, Boolean> keys = new LinkedHashMap<>();
        for (String key : new String[]{"com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationViewModel", "com.braterel.obvivan.ui.base.billing.BillingViewModel", "com.braterel.obvivan.ui.main.settings.currencies.CurrencyViewModel", "com.braterel.obvivan.ui.main.settings.distance_unit.DistanceUnitViewModel", "com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings.EditOdometerReadingsViewModel", "com.braterel.obvivan.ui.base.editor.purpose.EditPurposeViewModel", "com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleViewModel", "com.braterel.obvivan.ui.main.permission.FixPermissionViewModel", "com.braterel.obvivan.ui.main.home.HomeViewModel", "com.braterel.obvivan.ui.main.settings.imports.ImportTripsViewModel", "com.braterel.obvivan.ui.in_app_update.InAppUpdateViewModel", "com.braterel.obvivan.ui.intro.page_one.IntroPageOneViewModel", "com.braterel.obvivan.ui.intro.page_three.IntroPageThreeViewModel", "com.braterel.obvivan.ui.intro.page_two.IntroPageTwoViewModel", "com.braterel.obvivan.ui.intro.purpose_screen.IntroPurposeScreenViewModel", "com.braterel.obvivan.ui.intro.IntroViewModel", "com.braterel.obvivan.ui.auth.LoginViewModel", "com.braterel.obvivan.ui.main.MainViewModel", "com.braterel.obvivan.ui.paywall.reminder.PaywallDayReminderViewModel", "com.braterel.obvivan.ui.main.settings.purposes.PurposesViewModel", "com.braterel.obvivan.ui.main.reports.ReportsViewModel", "com.braterel.obvivan.ui.base.selector.select_purpose.SelectPurposeViewModel", "com.braterel.obvivan.ui.main.settings.theme.SelectThemeViewModel", "com.braterel.obvivan.ui.base.selector.select_vehicle.SelectVehicleViewModel", "com.braterel.obvivan.ui.main.settings.SettingsViewModel", "com.braterel.obvivan.ui.splash.SplashViewModel", "com.braterel.obvivan.ui.main.home.trip_details.TripDetailsViewModel", "com.braterel.obvivan.ui.main.settings.vehicles.VehiclesViewModel"}) keys.put(key, Boolean.TRUE);
        return LazyClassKeyMap.of(keys);
    }

    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        // Returns a new builder on each call over the same two parent components.
        return new ViewModelComponentBuilder(appComponent, retainedComponent);
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // Passes self so the builder receives this activity component alongside the other two.
        return new FragmentComponentBuilder(appComponent, retainedComponent, self);
    }
}
