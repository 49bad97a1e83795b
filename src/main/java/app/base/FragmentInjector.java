/*
 * Fills the fields of the app's fragments and one bottom dialog from the app component and the
 * main activity component. Each inject method takes a fragment, builds its helpers (adapters,
 * distance and price formatters, SKU fetchers) from app component factory methods and providers,
 * and assigns them to the fragment's public fields; nothing is returned. View model creation is
 * handed off to the activity component. createTripStore and createTripsRepository are shared
 * helpers that several inject methods call, and the two component references are the only state
 * kept.
 */
package app.base;

import android.content.Context;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.internal.Preconditions;

import app.analytics.AnalyticsCore;
import app.remoteconfig.AnnualSkuFetcher;
import app.device.ResourceProvider;
import app.remoteconfig.RemoteConfigDelegate;
import app.format.FormatDistance;
import app.format.FormatDistanceUnit;
import com.braterel.obvivan.PolylineEncoder;
import app.price.PriceFormatter;
import app.purposes.PurposesAdapter;
import app.remoteconfig.LifetimeSkuFetcher;
import adapters.SelectPurposeAdapter;
import app.settings.AppSettings;
import app.style.PurposeStyleProvider;
import app.repositories.CurrencyFormatter;
import app.format.DistanceConverter;
import app.util.ClockHelper;
import saldo.utils.ViewUtils;
import payments.BillingClient;
import com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleFragment;
import com.braterel.obvivan.ui.base.selector.select_purpose.SelectPurposeBottomDialog;
import com.braterel.obvivan.ui.auth.LoginFragment;
import account.SaveSettings;
import experiments.ExperimentHelper;
import navigation.IntroNavigator;
import com.braterel.obvivan.ui.intro.IntroFragment;
import com.braterel.obvivan.ui.intro.page_four.IntroPageFourFragment;
import com.braterel.obvivan.ui.intro.page_one.IntroPageOneFragment;
import com.braterel.obvivan.ui.intro.page_one.IntroPageOneAdapter;
import com.braterel.obvivan.ui.intro.page_three.IntroPageThreeFragment;
import com.braterel.obvivan.ui.intro.page_two.IntroPageTwoFragment;
import com.braterel.obvivan.ui.intro.purpose_screen.IntroPurposeScreenFragment;
import com.braterel.obvivan.ui.intro.purpose_screen.PurposeIgnoreLambda;
import com.braterel.obvivan.ui.intro.purpose_screen.PurposeScreenAdapter;
import com.braterel.obvivan.ui.intro.purpose_screen.StringIgnoreLambda;
import com.braterel.obvivan.ui.intro.purpose_screen.UnitResultLambda;
import com.braterel.obvivan.ui.main.home.HomeAdapter;
import com.braterel.obvivan.ui.main.home.HomeFragment;
import com.braterel.obvivan.ui.main.home.trip_details.TripDetailsFragment;
import com.braterel.obvivan.ui.main.permission.FixPermissionFragment;
import com.braterel.obvivan.ui.main.reports.ReportsFragment;
import com.braterel.obvivan.ui.main.settings.SettingsFragment;
import com.braterel.obvivan.ui.main.settings.currencies.CurrencyListFragment;
import com.braterel.obvivan.ui.main.settings.imports.ImportTripsFragment;
import com.braterel.obvivan.ui.main.settings.purposes.PurposesFragment;
import com.braterel.obvivan.ui.paywall.FreeTrialPaywallFragment;
import com.braterel.obvivan.ui.paywall.NoClassificationsPaywallFragment;
import com.braterel.obvivan.ui.paywall.SoftPaywallFragment;
import com.braterel.obvivan.ui.paywall.reminder.PaywallDayReminderFragment;
import currency.ui.CurrencyListAdapter;
import usecases.trips.ReimbursementCalculator;

import java.util.ArrayList;

public final class FragmentInjector extends BaseFragmentComponent {
    /**
     * Supplies the application context, the analyticsTracker, sessionManager and
     * settingsRepository providers, and the factory methods these inject methods call.
     */
    public final AppComponent appComponent;
    /**
     * Used for the view model factory and, in injectFreeTrialPaywall, to reach the activity
     * component's own appComponent.
     */
    public final MainActivityComponent mainComponent;

    public FragmentInjector(AppComponent appComponent, MainActivityComponent mainComponent) {
        this.appComponent = appComponent;
        this.mainComponent = mainComponent;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Fragments get the activity's view model factory, built with the same view model keys;
        // each call builds a new factory there.
        return this.mainComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public final void injectSettings(SettingsFragment settingsFragment) {
        // Each method here reads the application context from applicationModule.application and
        // passes it through Preconditions.checkNotNullFromProvides before using it.
        Context context = this.appComponent.applicationModule.application;
        Preconditions.checkNotNullFromProvides(context);
        // Opens the permission preferences; the instance itself is not kept.
        context.getSharedPreferences("permissions", 0);
        // The fragment gets an AppSettings built with no arguments, and its navigator field takes
        // whatever createTripSyncer returns.
        settingsFragment.appSettings = new AppSettings();
        settingsFragment.navigator = this.appComponent.createTripSyncer();
    }

    @Override
    public final void attach(TripDetailsFragment tripDetailsFragment) {
        // The priceFormatter field is filled by createTripsRepository, which wraps the trip
        // repository in a PriceFormatter.
        tripDetailsFragment.priceFormatter = createTripsRepository();
    }

    @Override
    public final void injectIntroPageFour(IntroPageFourFragment introPageFourFragment) {
        // The navigator is tied to this fragment instance and saves through a SaveSettings over
        // the trip repository, so it cannot be shared between fragments.
        introPageFourFragment.introNavigator = new IntroNavigator(introPageFourFragment, new SaveSettings(this.appComponent.getTripRepository()));
        introPageFourFragment.analyticsCore = this.appComponent.analyticsTracker.get();
        introPageFourFragment.experimentHelper = new ExperimentHelper(this.appComponent.createRouteProvider());
    }

    @Override
    public final void injectFreeTrialPaywall(FreeTrialPaywallFragment freeTrialPaywallFragment) {
        // Built but not kept by the fragment.
        this.appComponent.getCacheStore();
        this.appComponent.getCacheStore();
        this.appComponent.getCacheStore();
        // The cache store here is read through mainComponent's appComponent rather than
        // this.appComponent.
        freeTrialPaywallFragment.getFreeTrialPushSku = new PolylineEncoder(this.mainComponent.appComponent.getCacheStore());
        freeTrialPaywallFragment.analyticsCore = this.appComponent.analyticsTracker.get();
    }

    @Override
    public final void injectIntroPageThree(IntroPageThreeFragment introPageThreeFragment) {
        introPageThreeFragment.analyticsCore = this.appComponent.analyticsTracker.get();
    }

    @Override
    public final void injectIntroPurposeScreen(IntroPurposeScreenFragment introPurposeScreenFragment) {
        // A new adapter is made on each injection, so fragments never share one.
        PurposeScreenAdapter purposesAdapter = new PurposeScreenAdapter();
        // The fragment sets the adapter's listeners; its item list starts empty.
        introPurposeScreenFragment.purposeScreenAdapter = purposesAdapter;
        introPurposeScreenFragment.analyticsCore = this.appComponent.analyticsTracker.get();
    }

    @Override
    public final void injectReports(ReportsFragment reportsFragment) {
        // Built but not kept by the fragment.
        createTripsRepository();
    }

    @Override
    public final void injectHome(HomeFragment homeFragment) {
        Context context = this.appComponent.applicationModule.application;
        Preconditions.checkNotNullFromProvides(context);
        // The HomeAdapter arguments are built in the order its constructor takes them; changing
        // that constructor means changing this list too.
        FormatDistance tripStore = createTripStore();
        PriceFormatter tripsRepository = createTripsRepository();
        AnalyticsCore analyticsCore = this.appComponent.analyticsTracker.get();
        ViewUtils viewUtils = ViewUtils.INSTANCE;
        Context resourceContext = this.appComponent.applicationModule.application;
        Preconditions.checkNotNullFromProvides(resourceContext);
        // The application context is read and checked a second time to build the ResourceProvider.
        ResourceProvider resourceProvider = new ResourceProvider(resourceContext);
        // The calculator takes the trip sync manager from a static factory that is handed the app
        // component.
        ReimbursementCalculator reimbursementCalculator = new ReimbursementCalculator(AppComponent.createTripSyncManager(this.appComponent));
        // The BillingClient is built from the same application context as the adapter.
        homeFragment.homeAdapter = new HomeAdapter(context, tripStore, tripsRepository, analyticsCore, viewUtils, resourceProvider, reimbursementCalculator, new BillingClient(context));
        homeFragment.analyticsCore = this.appComponent.analyticsTracker.get();
        // The reviewManager field is filled from the sessionManager provider and getAccountChanges
        // from the settingsRepository provider.
        homeFragment.reviewManager = this.appComponent.sessionManager.get();
        homeFragment.getAccountChanges = this.appComponent.settingsRepository.get();
    }

    @Override
    public final void injectEditVehicle(EditVehicleFragment editVehicleFragment) {
        Context context = this.appComponent.applicationModule.application;
        Preconditions.checkNotNullFromProvides(context);
        // Opens the permission preferences; the instance itself is not kept.
        context.getSharedPreferences("permissions", 0);
    }

    @Override
    public final void injectSelectPurposeBottomDialog(SelectPurposeBottomDialog selectPurposeBottomDialog) {
        Context context = this.appComponent.applicationModule.application;
        Preconditions.checkNotNullFromProvides(context);
        Context styleContext = this.appComponent.applicationModule.application;
        Preconditions.checkNotNullFromProvides(styleContext);
        // The adapter and its PurposeStyleProvider each take their own read of the application
        // context.
        selectPurposeBottomDialog.selectPurposeAdapter = new SelectPurposeAdapter(context, new PurposeStyleProvider(styleContext));
    }

    @Override
    public final void injectCurrencyList(CurrencyListFragment currencyListFragment) {
        Context context = this.appComponent.applicationModule.application;
        Preconditions.checkNotNullFromProvides(context);
        // getTripRepository is called twice: once for the adapter and once inside the
        // CurrencyFormatter.
        currencyListFragment.currencyListAdapter = new CurrencyListAdapter(context, this.appComponent.getTripRepository(), new CurrencyFormatter(this.appComponent.getTripRepository()));
    }

    @Override
    public final void injectSoftPaywall(SoftPaywallFragment softPaywallFragment) {
        // Each of the three SKU fetchers is given the result of its own getCacheStore call.
        softPaywallFragment.getDefaultMonthlySku = new RemoteConfigDelegate(this.appComponent.getCacheStore());
        softPaywallFragment.getDefaultAnnualSku = new AnnualSkuFetcher(this.appComponent.getCacheStore());
        softPaywallFragment.getDefaultLifetime = new LifetimeSkuFetcher(this.appComponent.getCacheStore());
        softPaywallFragment.analyticsCore = this.appComponent.analyticsTracker.get();
    }

    @Override
    public final void injectIntroPageOne(IntroPageOneFragment introPageOneFragment) {
        introPageOneFragment.analyticsCore = this.appComponent.analyticsTracker.get();
        // The adapter gets a FormatDistance and a PriceFormatter built fresh by the two helper
        // methods below.
        introPageOneFragment.introPageOneAdapter = new IntroPageOneAdapter(createTripStore(), createTripsRepository());
    }

    @Override
    public final void injectImportTrips(ImportTripsFragment importTripsFragment) {
        // The preferences field is a new AppSettings built with no arguments.
        importTripsFragment.preferences = new AppSettings();
    }

    @Override
    public final void injectNoClassificationsPaywall(NoClassificationsPaywallFragment noClassificationsPaywallFragment) {
        // The same three fetchers as injectSoftPaywall, assigned under this fragment's own field
        // names.
        noClassificationsPaywallFragment.monthlySkuFetcher = new RemoteConfigDelegate(this.appComponent.getCacheStore());
        noClassificationsPaywallFragment.annualSkuFetcher = new AnnualSkuFetcher(this.appComponent.getCacheStore());
        noClassificationsPaywallFragment.lifetimeSkuFetcher = new LifetimeSkuFetcher(this.appComponent.getCacheStore());
        noClassificationsPaywallFragment.analyticsCore = this.appComponent.analyticsTracker.get();
    }

    @Override
    /**
     * Sign-in has no injected fields; its view model comes from the view model factory.
     */
    public final void injectLogin(LoginFragment loginFragment) {
    }

    public final void injectFixPermission(FixPermissionFragment fixPermissionFragment) {
        Context context = this.appComponent.applicationModule.application;
        Preconditions.checkNotNullFromProvides(context);
        // Opens the permission preferences; the instance itself is not kept.
        context.getSharedPreferences("permissions", 0);
    }

    @Override
    public final void bindIntroFragment(IntroFragment introFragment) {
        introFragment.analyticsCore = this.appComponent.analyticsTracker.get();
    }

    @Override
    public final void injectIntroPageTwo(IntroPageTwoFragment introPageTwoFragment) {
        introPageTwoFragment.analyticsCore = this.appComponent.analyticsTracker.get();
    }

    @Override
    public final void injectPurposes(PurposesFragment purposesFragment) {
        Context context = this.appComponent.applicationModule.application;
        Preconditions.checkNotNullFromProvides(context);
        Context styleContext = this.appComponent.applicationModule.application;
        Preconditions.checkNotNullFromProvides(styleContext);
        purposesFragment.purposesAdapter = new PurposesAdapter(context, new PurposeStyleProvider(styleContext));
    }

    @Override
    public final void injectPaywallDayReminder(PaywallDayReminderFragment paywallDayReminderFragment) {
        paywallDayReminderFragment.analyticsCore = this.appComponent.analyticsTracker.get();
    }

    /**
     * Builds a FormatDistance from the MILES and KILOMETERS converters, a FormatDistanceUnit over
     * the application context and trip repository, and the trip repository itself. injectHome and
     * injectIntroPageOne call it, and each call returns a new object.
     */
    public final FormatDistance createTripStore() {
        Context context = this.appComponent.applicationModule.application;
        Preconditions.checkNotNullFromProvides(context);
        return new FormatDistance(DistanceConverter.Companion.getMILES(), DistanceConverter.Companion.getKILOMETERS(), new FormatDistanceUnit(context, this.appComponent.getTripRepository()), this.appComponent.getTripRepository());
    }

    /**
     * Returns a new PriceFormatter over the trip repository on each call; injectHome,
     * injectIntroPageOne, attach and injectReports call it.
     */
    public final PriceFormatter createTripsRepository() {
        return new PriceFormatter(this.appComponent.getTripRepository());
    }
}
