/*
 * Starts MainActivity as the launcher or a notification would and checks the route the start
 * takes. The routes are sign-in for a new user, the main screen for a returning user with a trip,
 * an opening extra that survives recreation, a first-open event sent once and a deep link that
 * starts location recording once. launch and the explicit loops let the main looper and background
 * threads run for about a second before the root NavHost is read. signInWithATrip must run before
 * the activity is built, since the start picks its route from the stored flag and trips.
 */
package com.braterel.obvivan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.base.AppComponent;

import com.braterel.obvivan.data.entities.Address;
import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.Source;
import com.braterel.obvivan.data.entities.Trip;
import com.google.firebase.analytics.FirebaseAnalytics;

import money.Money;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The app started as Android starts it: ObviVanApp from the manifest, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutesTest {

    /**
     * Builds and resumes MainActivity, then runs 20 rounds of idle() and 50 ms sleeps. idle() runs
     * only tasks already due and does not move the looper clock, so delayed tasks stay queued
     * while background threads get about 1 s.
     */
    private static MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return activity;
    }

    /**
     * Current destination of the first top-level NavHostFragment, the root graph; the test fails
     * when there is none.
     */
    private static int rootDestination(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NavHostFragment) return ((NavHostFragment) f).getNavController().getCurrentDestination().getId();
        }
        throw new AssertionError("no root NavHost");
    }

    @Test
    public void aNewUserIsSentToSignIn() throws Exception {
        // Nothing in this test writes the returning-user flag, so the start sees a new user.
        assertEquals(R.id.loginFragment, rootDestination(launch()));
    }

    /**
     * Writes the returning-user flag with a synchronous commit and stores one trip, so a later
     * launch routes past sign-in.
     */
    private static void signInWithATrip() throws InterruptedException {
        ObviVanApp app = (ObviVanApp) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit().putBoolean("isNewUser", false).commit();
        // The splash lets a signed-in user in once a trip is stored: one saved through the app's own store.
        long start = 1_700_000_000_000L;
        Address address = new Address("US", "Austin", "TX", "1 Main St");
        // Ten minutes from a fixed epoch moment, with the same address at both ends.
        Trip trip = new Trip("t1", "Trip 1", new DateTime(start), new DateTime(start + 600_000), address, address,
                "_p~iF~ps|U", null, Classification.Business, Source.GPS, null, null, 12_000, new Money(300),
                new Money(150), new Money(600), start, start, false);
        // Off the main thread, as the app's own writes run.
        Thread save = new Thread(() -> ((AppComponent) app.generatedComponent()).getMileageDao().saveTrip(trip, false));
        // join() returns only once the trip is stored, so callers can launch right after.
        save.start();
        save.join();
    }

    @Test
    public void aReturningUserWithTripsReachesTheMainScreenAndItsTabs() throws Exception {
        signInWithATrip();
        MainActivity activity = launch();
        assertEquals(R.id.mainFragment, rootDestination(activity));
        assertNotNull(activity.findViewById(R.id.bottomNavigation));
    }

    // The splash is recreated (a rotation) before its startup tasks end: the action it was opened
    // with still goes into the app.
    @Test
    public void theOpeningActionOutlivesARecreatedSplash() throws Exception {
        signInWithATrip();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("action", "paywall");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, open).setup();
        // Checked right after setup and before any idling, so the start-up tasks are still pending
        // and the splash is showing.
        assertEquals(R.id.splashFragment, rootDestination(controller.get()));
        // recreate() destroys the activity and builds a new instance with the same intent and its
        // saved state.
        controller.recreate();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Read from the recreated instance, so the arguments checked come from the new activity's
        // graph.
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager().getPrimaryNavigationFragment();
        assertEquals(R.id.mainFragment, rootDestination(controller.get()));
        // The action extra of the opening intent must reach the arguments of the main screen's
        // back stack entry.
        assertEquals("paywall", host.getNavController().getCurrentBackStackEntry().getArguments().getString("action"));
    }

    @Test
    public void theFirstOpenEventIsSentOnceAcrossTwoStarts() {
        ObviVanApp app = (ObviVanApp) RuntimeEnvironment.getApplication();
        // Robolectric already ran onCreate when it built the application; the second call reuses
        // the same SharedPreferences, so the event count must stay at one across both runs.
        app.onCreate(); // a second start over the same preferences
        int sent = 0;
        for (Map.Entry<String, Bundle> e : FirebaseAnalytics.getInstance(app).events) {
            if (e.getKey().equals("saldoapps_first_open")) sent++;
        }
        assertEquals(1, sent);
    }

    @Test
    public void theTripCommandStartsRecordingAndTheReminderOpenIsLogged() throws Exception {
        ObviVanApp app = (ObviVanApp) RuntimeEnvironment.getApplication();
        // The deep link carries the trip command, and the action marks the open as coming from the
        // reminder notification.
        Intent open = new Intent(app, MainActivity.class).setData(Uri.parse("obvivan://start?command=trip"))
                .setAction("RemindSubscriptionPushWorker.REMIND_SUBSCRIPTION_PUSH_ACTION");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, open).setup();
        // A single idle runs the link handling posted while the activity started.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService removes the oldest recorded service intent, so the later null
        // check sees only services started after this point.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals("com.braterel.obvivan.ui.services.location_tracking.LocationTrackingService",
                started.getComponent().getClassName());
        // Back from the background, the link is not handled again
        controller.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // No second service start: the link is handled once, not on every resume.
        assertNull(shadowOf(app).getNextStartedService());
        // Counts notification_opened across both resumes; exactly one is expected.
        int logged = 0;
        for (Map.Entry<String, Bundle> e : FirebaseAnalytics.getInstance(app).events) {
            if (e.getKey().equals("notification_opened")) logged++;
        }
        assertEquals(1, logged);
    }
}
