/*
 * Declares one abstract injection method per screen fragment, dialog and paywall, and merges
 * hilt's fragment-level interfaces into a single abstract type. A concrete component extending it
 * is what the fragment component manager hands back, so the same object both injects a fragment
 * and supplies the view model factory that its fragment entry point reads. A new hilt-injected
 * screen needs its own method here.
 */
package app.base;

import app.ui.tripdetails.FragmentBinder;
import com.braterel.obvivan.ui.auth.LoginFragment;
import com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleFragment;
import com.braterel.obvivan.ui.base.selector.select_purpose.SelectPurposeBottomDialog;
import com.braterel.obvivan.ui.intro.IntroFragment;
import com.braterel.obvivan.ui.intro.page_four.IntroPageFourFragment;
import com.braterel.obvivan.ui.intro.page_one.IntroPageOneFragment;
import com.braterel.obvivan.ui.intro.page_three.IntroPageThreeFragment;
import com.braterel.obvivan.ui.intro.page_two.IntroPageTwoFragment;
import com.braterel.obvivan.ui.intro.purpose_screen.IntroPurposeScreenFragment;
import com.braterel.obvivan.ui.main.home.HomeFragment;
import com.braterel.obvivan.ui.main.reports.ReportsFragment;
import com.braterel.obvivan.ui.main.settings.SettingsFragment;
import com.braterel.obvivan.ui.main.settings.currencies.CurrencyListFragment;
import com.braterel.obvivan.ui.main.settings.imports.ImportTripsFragment;
import com.braterel.obvivan.ui.main.settings.purposes.PurposesFragment;
import com.braterel.obvivan.ui.paywall.FreeTrialPaywallFragment;
import com.braterel.obvivan.ui.paywall.NoClassificationsPaywallFragment;
import com.braterel.obvivan.ui.paywall.SoftPaywallFragment;
import com.braterel.obvivan.ui.paywall.reminder.PaywallDayReminderFragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The screens' inject methods, which each Hilt_ base calls on its component. It also gathers the
 * fragment component's interfaces into one type: what hilt's FragmentComponentManager builds, and
 * the view model factory entry point its fragments read.
 */
public abstract class BaseFragmentComponent implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        FragmentBinder, GeneratedComponent {

    /**
     * Each method takes the fragment whose fields it fills. Hilt's generated base calls it once
     * while the fragment attaches, before the fragment's injected members are read.
     */
    public abstract void injectSettings(SettingsFragment fragment);

    public abstract void injectIntroPageFour(IntroPageFourFragment fragment);

    public abstract void injectFreeTrialPaywall(FreeTrialPaywallFragment fragment);

    public abstract void injectIntroPageThree(IntroPageThreeFragment fragment);

    public abstract void injectIntroPurposeScreen(IntroPurposeScreenFragment fragment);

    public abstract void injectReports(ReportsFragment fragment);

    public abstract void injectHome(HomeFragment fragment);

    public abstract void injectEditVehicle(EditVehicleFragment fragment);

    /**
     * The bottom-sheet selector is a fragment as well, so it is injected through this component
     * like the full screens.
     */
    public abstract void injectSelectPurposeBottomDialog(SelectPurposeBottomDialog fragment);

    public abstract void injectCurrencyList(CurrencyListFragment fragment);

    public abstract void injectSoftPaywall(SoftPaywallFragment fragment);

    public abstract void injectIntroPageOne(IntroPageOneFragment fragment);

    public abstract void injectImportTrips(ImportTripsFragment fragment);

    /**
     * Each paywall screen has its own method, so none of them is filled through another paywall's
     * call.
     */
    public abstract void injectNoClassificationsPaywall(NoClassificationsPaywallFragment fragment);

    public abstract void injectLogin(LoginFragment fragment);

    /**
     * IntroFragment's method is named bindIntroFragment, unlike the inject prefix of the rest.
     * Whatever calls it must use that name, and it still takes the fragment to fill.
     */
    public abstract void bindIntroFragment(IntroFragment fragment);

    public abstract void injectIntroPageTwo(IntroPageTwoFragment fragment);

    public abstract void injectPurposes(PurposesFragment fragment);

    public abstract void injectPaywallDayReminder(PaywallDayReminderFragment fragment);
}
