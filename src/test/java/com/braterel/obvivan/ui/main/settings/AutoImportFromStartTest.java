/*
 * Drives the trip-import screen end to end under Robolectric, as a returning user with one stored
 * GPS trip reaches it: start the main activity, switch to the settings tab, tap the imports row.
 * importFromStart stores a subscription before the activity starts, checks that the import
 * destination opened, and hands off to pick. pick taps the main button, writes the given CSV into
 * the cache directory and answers the picker with that file's URI. importedTrips reads every
 * stored trip back on a worker thread and keeps only those whose source is Import, so the seeded
 * GPS trip is never counted. Each test then checks the count, the title text or the fields of one
 * converted trip.
 */
package com.braterel.obvivan.ui.main.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.base.AppComponent;
import app.data.GeofencePrefs;

import com.braterel.obvivan.MainActivity;
import com.braterel.obvivan.ObviVanApp;
import com.braterel.obvivan.R;
import com.braterel.obvivan.data.entities.Address;
import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.GoogleSubscription;
import com.braterel.obvivan.data.entities.Source;
import com.braterel.obvivan.data.entities.Trip;
import com.braterel.obvivan.ui.paywall.PaywallBillingTest;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import money.Money;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The import screen reached from the start, through the settings tab's rows. */
@RunWith(RobolectricTestRunner.class)
public class AutoImportFromStartTest {

    /**
     * Runs the main looper 20 times with a 50 ms sleep after each, about one second in all. This
     * gives work posted back from other threads, such as the database and the file read, time to
     * arrive and be handled. A single idle() only drains what is already queued.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** A returning user with a trip starts the app, opens the settings tab and taps a row. */
    static MainActivity openFromSettings(int row) throws InterruptedException {
        ObviVanApp app = (ObviVanApp) RuntimeEnvironment.getApplication();
        // Setting isNewUser to false in this preference file marks the user as returning. commit()
        // writes synchronously, so the flag is in place before the activity is built.
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit().putBoolean("isNewUser", false).commit();
        // A fixed instant in epoch milliseconds, used for both the trip times and its
        // created/updated fields; the trip ends 600,000 ms (ten minutes) later.
        long start = 1_700_000_000_000L;
        Address address = new Address("US", "Austin", "TX", "1 Main St");
        Trip trip = new Trip("t1", "Trip 1", new DateTime(start), new DateTime(start + 600_000), address, address,
                "_p~iF~ps|U", null, Classification.Business, Source.GPS, null, null, 12_000, new Money(300),
                new Money(150), new Money(600), start, start, false);
        // The save runs on its own thread and join() waits for it, so the trip is stored before
        // the activity first reads the trips.
        Thread save = new Thread(() -> ((AppComponent) app.generatedComponent()).getMileageDao().saveTrip(trip, false));
        save.start();
        save.join();
        // setup() takes the activity through create, start, resume and visible in one call.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.main_nav_settings);
        idle();
        // row is a view id in the settings tab's layout, such as R.id.btnImports.
        activity.findViewById(row).performClick();
        idle();
        return activity;
    }

    /**
     * Gathers every NavHostFragment in the fragment tree, depth first, and returns the controller
     * of the last one found. For nested hosts that is the inner host, whose destinations the tests
     * compare with the tab screens.
     */
    static NavController tabs(Activity activity) {
        List<NavHostFragment> hosts = new ArrayList<>();
        collect(((MainActivity) activity).getSupportFragmentManager().getFragments(), hosts);
        return hosts.get(hosts.size() - 1).getNavController();
    }

    /**
     * Descends only into added fragments, because asking a fragment that is not attached for its
     * child fragment manager throws.
     */
    private static void collect(List<Fragment> fragments, List<NavHostFragment> found) {
        for (Fragment f : fragments) {
            if (f instanceof NavHostFragment) found.add((NavHostFragment) f);
            if (f.isAdded()) collect(f.getChildFragmentManager().getFragments(), found);
        }
    }

    /** A premium user (Play's answer set by test code alone) picks a file on the import screen. */
    private static MainActivity importFromStart(String csv) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The subscription is written before openFromSettings builds the activity, so the import
        // screen reads a subscribed user from its first load.
        new GeofencePrefs(app).setSubscription(new GoogleSubscription("token", "order", "annual", "subs"));
        MainActivity activity = openFromSettings(R.id.btnImports);
        // Fails here, with a clear destination mismatch, if the row did not open the import
        // screen, rather than later on a missing btnMain.
        assertEquals(R.id.importTripsFragment, tabs(activity).getCurrentDestination().getId());
        return pick(activity, csv);
    }

    /** On the import screen: the main button, then the picker's answer, a file with [csv]. */
    private static MainActivity pick(MainActivity activity, String csv) throws Exception {
        activity.findViewById(R.id.btnMain).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("text/*", pick.getType());
        // The same cache file is overwritten on every call, so a second pick with the same CSV
        // hands over identical content.
        File file = new File(activity.getCacheDir(), "trips.csv");
        try (FileWriter out = new FileWriter(file)) {
            out.write(csv);
        }
        // Delivers RESULT_OK with the file URI as the data, the shape of answer a document picker
        // returns.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Two rounds, about two seconds of idling, leave room for the file read, the save and the
        // result reaching the title.
        idle();
        idle();
        return activity;
    }

    /** Trips the import stored, read off the main thread as the app reads. */
    private static List<Trip> importedTrips() throws InterruptedException {
        List<Trip> found = new ArrayList<>();
        Thread read = new Thread(() -> {
            // The range 0 to Long.MAX_VALUE covers every stored timestamp. Items arrive as Object
            // and are cast to Trip.
            for (Object trip : ((AppComponent) ((ObviVanApp) RuntimeEnvironment.getApplication()).generatedComponent())
                    .getMileageDao().getTripsBetween(0, Long.MAX_VALUE)) {
                if (((Trip) trip).getSource() == Source.Import) found.add((Trip) trip);
            }
        });
        read.start();
        read.join();
        return found;
    }

    private static int imported() throws InterruptedException {
        return importedTrips().size();
    }

    @Test
    @Config(shadows = PaywallBillingTest.PaidPlay.class)
    public void aPickedFileIsImportedAndTheCountShown() throws Exception {
        // The first line is a rates row and the second the starred header. Two trips follow: a
        // Business one with value, parking and tolls, and a Personal one whose optional cells are
        // empty. Both must be stored.
        MainActivity activity = importFromStart("Rates,Business,0.5,Medical,0.2,Charity,0.1,Moving,0.3\n"
                + "START_DATE*,END_DATE*,CATEGORY*,START*,STOP*,KM*,KM_VALUE,PARKING,TOLLS,,,PURPOSE,NOTES\n"
                + "01/15/2024 08:00,01/15/2024 08:30,Business,A,B,12.5,6.25,4.5,1.2,,,Business ($),Visit\n"
                + "01/16/2024 18:00,01/16/2024 18:20,Personal,Home,Gym,3,0,,,,,,\n");
        assertEquals(2, imported());
        // Quantity 2 picks the plural form and the second 2 fills its format argument, so the
        // expected text is the one the screen builds for two imports.
        assertEquals(activity.getResources().getQuantityString(R.plurals.import_states_imported_title, 2, 2),
                ((TextView) activity.findViewById(R.id.mainTitle)).getText().toString());
    }

    @Test
    @Config(shadows = PaywallBillingTest.PaidPlay.class)
    public void anUnknownHeaderShowsTheErrorAndTheContactButtonWritesToSupport() throws Exception {
        // A two-column header matching neither layout used in these tests, so nothing is stored
        // and the error title is shown.
        MainActivity activity = importFromStart("Date,Distance\n2024-01-01,12\n");
        assertEquals(0, imported());
        assertEquals(activity.getString(R.string.text_imports_import_error),
                ((TextView) activity.findViewById(R.id.mainTitle)).getText().toString());
        activity.findViewById(R.id.btnContact).performClick();
        // The contact button starts a SENDTO intent with mailto data, not a chooser, so
        // getNextStartedActivity returns it directly.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    @Config(shadows = PaywallBillingTest.PaidPlay.class)
    public void theSameFileImportedAgainAddsNothing() throws Exception {
        String csv = "Rates,Business,0.5,Medical,0.2,Charity,0.1,Moving,0.3\n"
                + "START_DATE*,END_DATE*,CATEGORY*,START*,STOP*,KM*,KM_VALUE,PARKING,TOLLS,,,PURPOSE,NOTES\n"
                + "01/15/2024 08:00,01/15/2024 08:30,Business,A,B,12.5,6.25,4.5,1.2,,,Business ($),Visit\n";
        MainActivity activity = importFromStart(csv);
        activity.findViewById(R.id.btnMain).performClick(); // done: back to the settings tab
        idle();
        assertEquals(R.id.main_nav_settings, tabs(activity).getCurrentDestination().getId());
        // The settings tab's imports row opens the import screen again; the stored subscription
        // still holds, so pick can be called directly.
        activity.findViewById(R.id.btnImports).performClick();
        idle();
        pick(activity, csv);
        // Still one imported trip in total, so the second import of the identical row stored
        // nothing, and the title uses quantity 0.
        assertEquals(1, imported());
        assertEquals(activity.getResources().getQuantityString(R.plurals.import_states_imported_title, 0, 0),
                ((TextView) activity.findViewById(R.id.mainTitle)).getText().toString());
    }

    @Test
    @Config(shadows = PaywallBillingTest.PaidPlay.class)
    public void aMilesFileIsImportedInMetres() throws Exception {
        // Same layout with a MILES header, the category Business and the purpose Medical; the
        // reimbursement follows the purpose's rate, not the category's.
        importFromStart("Rates,Business,0.655,Medical,0.2,Charity,0.1,Moving,0.3\n"
                + "START_DATE*,END_DATE*,CATEGORY*,START*,STOP*,MILES*,MILES_VALUE,PARKING,TOLLS,,,PURPOSE,NOTES\n"
                + "03/01/2024 09:00,03/01/2024 09:40,Business,A,B,10,6.55,,,,,Medical ($),\n");
        // get(0) is the only imported trip, since the seeded GPS trip is filtered out.
        Trip trip = importedTrips().get(0);
        // 10 miles stored as 16,090 metres, that is 1,609 metres per mile.
        assertEquals(16_090, trip.getDistance());
        assertEquals(new Money(200), trip.getReimbursementValue()); // 10 miles at the medical rate 0.2
        // "03/01/2024" is read month first, as 1 March, in the default time zone that
        // DateTime(2024, 3, 1, 9, 0) also uses.
        assertEquals(new DateTime(2024, 3, 1, 9, 0), trip.getStartedAt());
    }

    @Test
    @Config(shadows = PaywallBillingTest.PaidPlay.class)
    public void anEverlanceFileIsImportedWithItsRoute() throws Exception {
        // A second layout: value, kilometres, a date, and separate start and end times with AM/PM.
        // The route is carried inside the map image URL.
        importFromStart("Value,Kilometers,From,To,Date,Purpose,Vehicle,Map Image URL,Rate,Notes,Tags,Time Started,Time Ended\n"
                + "$7.50,10.2,Depot,Client,2024-02-03,Work,Van,https://api.maptiler.com/maps/streets/static/path-enc:|enc:_p~iF~ps|U&key=k,0.7,Delivery,,08:15 AM,09:05 AM\n");
        Trip trip = importedTrips().get(0);
        // 10.2 kilometres stored as 10,200 metres.
        assertEquals(10_200, trip.getDistance());
        assertEquals(Classification.Business, trip.getClassification());
        // "$7.50" becomes Money(750), the same scale in which 0.2 per mile over 10 miles gave
        // Money(200) above.
        assertEquals(new Money(750), trip.getReimbursementValue());
        // The expected polyline is exactly the text between the last "enc:" and "&key" in the URL.
        assertEquals("_p~iF~ps|U", trip.getPolyline());
        // The date column and the "08:15 AM" start column are combined into one start time.
        assertEquals(new DateTime(2024, 2, 3, 8, 15), trip.getStartedAt());
    }
}
