/*
 * Drives the settings tab through the running main activity as a returning user with one stored
 * trip. startOnSettings writes the user flag and the trip, builds the activity through an
 * ActivityController and taps the Settings tab. settle re-reads the controller's activity every
 * time, because a night-mode change makes a new one. tabHost finds the inner host holding the tab
 * screens, and destination, open, back and onTop all go through it. store is the app component's
 * own repository, so tests read back what the screens stored. After each test, end destroys the
 * activity and restores follow-system night mode.
 */
package com.braterel.obvivan.ui.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppComponent;
import app.data.SettingsRepository;

import com.braterel.obvivan.MainActivity;
import com.braterel.obvivan.ObviVanApp;
import com.braterel.obvivan.R;
import com.braterel.obvivan.data.entities.Address;
import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.Source;
import com.braterel.obvivan.data.entities.Trip;

import saldo.utils.view.TwoLineRow;

import java.io.File;
import java.io.FileWriter;

import money.Money;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The settings tab and its choices, reached as a returning user reaches them: start, then the Settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFromStartTest {
    private ActivityController<MainActivity> started;
    private MainActivity activity;
    private SettingsRepository store;

    /** Runs the main looper; the activity is the one shown now (a new night mode makes it anew). */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Every later findViewById goes through this field, so it must be re-read after each
        // settle.
        if (started != null) activity = started.get();
    }

    /** The activity ended before the night mode goes back, so no later test sees it made anew. */
    @After
    public void end() {
        if (started != null) started.pause().stop().destroy();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** A returning user (signed in, a stored trip) started, then the Settings tab tapped. */
    private void startOnSettings() throws Exception {
        ObviVanApp app = (ObviVanApp) RuntimeEnvironment.getApplication();
        // commit() is synchronous, so the flag is stored before the activity is built.
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit().putBoolean("isNewUser", false).commit();
        AppComponent component = (AppComponent) app.generatedComponent();
        // The component's trip repository is the settings store too, the same object the screens
        // write to.
        store = component.getTripRepository();
        long start = 1_700_000_000_000L;
        Address address = new Address("US", "Austin", "TX", "1 Main St");
        Trip trip = new Trip("t1", "Trip 1", new DateTime(start), new DateTime(start + 600_000), address, address,
                "_p~iF~ps|U", null, Classification.Business, Source.GPS, null, null, 12_000, new Money(300),
                new Money(150), new Money(600), start, start, false);
        // The save runs on its own thread and is joined before the activity is built, so the trip
        // exists when the start reads trips.
        Thread save = new Thread(() -> component.getMileageDao().saveTrip(trip, false));
        save.start();
        save.join();
        started = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        activity.findViewById(R.id.main_nav_settings).performClick();
        settle();
    }

    private NavHostFragment tabHost() {
        // The activity's first fragment is the outer host. Its primary navigation fragment is the
        // screen holding the inner host with id navHostFragment, whose controller drives the tabs.
        Fragment main = ((NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0)).getChildFragmentManager().getPrimaryNavigationFragment();
        return (NavHostFragment) main.getChildFragmentManager().findFragmentById(R.id.navHostFragment);
    }

    private int destination() {
        return tabHost().getNavController().getCurrentDestination().getId();
    }

    /** Taps a settings row, then returns what it opened. */
    private int open(int row) throws Exception {
        activity.findViewById(row).performClick();
        settle();
        return destination();
    }

    private void back() throws Exception {
        // Pops everything above the settings destination and keeps it (inclusive false), whether a
        // dialog or a full screen was opened.
        tabHost().getNavController().popBackStack(R.id.main_nav_settings, false);
        settle();
    }

    /** A view of the screen on top of the tab host (a dialog's views are in its own window). */
    private View onTop(int id) {
        // The last fragment in the host's child manager is the one on top. Its root view is
        // searched because a dialog destination's views are in the dialog's window, where
        // activity.findViewById cannot reach.
        Fragment top = tabHost().getChildFragmentManager().getFragments().get(tabHost().getChildFragmentManager().getFragments().size() - 1);
        return top.requireView().findViewById(id);
    }

    @Test
    public void eachRowOpensItsPlace() throws Exception {
        startOnSettings();
        assertEquals(R.id.main_nav_settings, destination());
        assertEquals(R.id.selectThemeDialog, open(R.id.btnTheme));
        back();
        assertEquals(R.id.distanceUnitDialog, open(R.id.btnDistanceUnit));
        back();
        assertEquals(R.id.currencyListFragment, open(R.id.btnCurrency));
        back();
        // The privacy row opens no destination; it starts an ACTION_VIEW intent for the URL
        // string, read from the shadow.
        open(R.id.btnPrivacyPolicy);
        Intent document = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, document.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_url), document.getDataString());
        assertEquals(R.id.purposesFragment, open(R.id.btnPurposes));
        back(); // the settings view made anew does not repeat the last row's event
        assertEquals(R.id.main_nav_settings, destination());
        open(R.id.btnTermsOfUse);
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.terms_of_use_url), terms.getDataString());
        // This extra key is set by the Custom Tabs library on the intents it builds.
        assertTrue(terms.hasExtra("android.support.customtabs.extra.SESSION")); // a custom tab
    }

    /** Chooses dark, the other unit and a new currency in their places, as a user does. */
    private void chooseAll() throws Exception {
        open(R.id.btnDistanceUnit);
        // Picks whichever unit is not stored now, so the tap is a real change.
        onTop(store.isMetricSystem() ? R.id.tvMiles : R.id.tvKilometers).performClick();
        settle();
        open(R.id.btnCurrency);
        ((RecyclerView) onTop(R.id.recyclerView)).getChildAt(3).performClick();
        settle();
        open(R.id.btnTheme);
        onTop(R.id.tvDark).performClick();
        settle();
    }

    private String row(int id) {
        return ((TwoLineRow) activity.findViewById(id)).getSecondaryText();
    }

    @Test
    public void theChoicesSurviveARestartAndAreShown() throws Exception {
        startOnSettings();
        chooseAll();
        // Read after the choices, so these are the values the restarted app must show.
        boolean metric = store.isMetricSystem();
        String currency = store.getCurrency().getCode();
        // the app started again over the same stores: its start applies the night mode anew
        started.pause().stop().destroy();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        ((ObviVanApp) RuntimeEnvironment.getApplication()).onCreate();
        // A new controller and activity over the same preferences and database.
        started = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        activity.findViewById(R.id.main_nav_settings).performClick();
        settle();
        // The default was set back to follow-system before the restart, so YES here comes from the
        // stored dark choice.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(activity.getString(R.string.pref_dark_mode), row(R.id.btnTheme));
        assertEquals(activity.getString(metric ? R.string.unit_kilometers : R.string.unit_miles), row(R.id.btnDistanceUnit));
        assertEquals(currency, row(R.id.btnCurrency));
    }

    /** Miles stored, and a business trip of 16.09 km today (in the totals of any period). */
    private static void inMilesWithABusinessTripToday() throws InterruptedException {
        ObviVanApp app = (ObviVanApp) RuntimeEnvironment.getApplication();
        // Miles are written straight into the account preferences, before startOnSettings builds
        // the activity that reads them.
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit().putBoolean("isInMetricSystem", false).commit();
        // One hour after today's midnight, so the trip falls within today and within any period
        // that includes today.
        DateTime today = DateTime.now().withTimeAtStartOfDay().plusHours(1);
        Address address = new Address("US", "Austin", "TX", "1 Main St");
        // 16,090 metres with no route and zero amounts; in kilometres it reads 16.09.
        Trip trip = new Trip("t2", "Trip 2", today, today.plusMinutes(20), address, address, null, null,
                Classification.Business, Source.GPS, null, null, 16_090, new Money(0), new Money(0), new Money(0), 0, 0, false);
        Thread save = new Thread(() -> ((AppComponent) app.generatedComponent()).getMileageDao().saveTrip(trip, false));
        save.start();
        save.join();
    }

    @Test
    public void theDistancesShownFollowTheChosenUnit() throws Exception {
        inMilesWithABusinessTripToday();
        startOnSettings();
        // The reports tab is visited once before the change, so the later check shows that it
        // follows the new unit rather than only loading fresh.
        activity.findViewById(R.id.nav_reports).performClick(); // a report seen before the change
        settle();
        activity.findViewById(R.id.main_nav_settings).performClick();
        settle();
        open(R.id.btnDistanceUnit);
        onTop(R.id.tvKilometers).performClick();
        settle();
        activity.findViewById(R.id.main_nav_history).performClick();
        settle();
        // 16,090 metres shown as "16.09" with the km unit after the switch.
        assertEquals("16.09", ((TextView) activity.findViewById(R.id.distanceView)).getText().toString());
        assertEquals(activity.getString(R.string.unit_km), ((TextView) activity.findViewById(R.id.unitView)).getText().toString());
        activity.findViewById(R.id.nav_reports).performClick();
        settle();
        assertEquals(activity.getString(R.string.unit_km), ((TextView) activity.findViewById(R.id.distanceUnitText)).getText().toString());
    }

    @Test
    public void aThemeChosenIsStoredAndApplied() throws Exception {
        startOnSettings();
        open(R.id.btnTheme);
        onTop(R.id.tvDark).performClick();
        settle();
        // Dark is stored as 1 and applied at once as the global night mode.
        assertEquals(1, store.getTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void aDistanceUnitChosenIsStoredAndShown() throws Exception {
        startOnSettings();
        boolean metric = store.isMetricSystem();
        open(R.id.btnDistanceUnit);
        onTop(metric ? R.id.tvMiles : R.id.tvKilometers).performClick();
        settle();
        assertEquals(!metric, store.isMetricSystem());
        // After the choice the dialog is gone and the tab is back on settings.
        assertEquals(R.id.main_nav_settings, destination());
    }

    @Test
    public void aCurrencyTappedIsStoredAndGoesBack() throws Exception {
        startOnSettings();
        String before = store.getCurrency().getCode();
        open(R.id.btnCurrency);
        RecyclerView list = (RecyclerView) onTop(R.id.recyclerView);
        list.getChildAt(3).performClick(); // the first of all currencies, under the stored one's section
        settle();
        // The tapped currency differs from the one stored before.
        assertTrue(!before.equals(store.getCurrency().getCode()));
        assertEquals(R.id.main_nav_settings, destination());
    }

    @Test
    public void helpCenterSendsAnEmailWithTheLog() throws Exception {
        startOnSettings();
        // A log file is written under files/logs before the tap, so the email has one to attach,
        // checked through EXTRA_STREAM.
        File logs = new File(activity.getFilesDir(), "logs");
        logs.mkdirs();
        try (FileWriter w = new FileWriter(new File(logs, "app.log"))) {
            w.write("started\n");
        }
        open(R.id.btnHelpCenter);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        // The started intent is a chooser wrapping the send intent in EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The first recipient is the email_us string resource.
        assertEquals(activity.getString(R.string.email_us), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(email.hasExtra(Intent.EXTRA_STREAM));
    }
}
