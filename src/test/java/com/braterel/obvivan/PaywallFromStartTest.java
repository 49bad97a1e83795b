/*
 * Drives MainActivity through Robolectric as a returning user with one stored trip, and checks
 * where each paywall entry point and start-up check leads. The entry points are the Settings trial
 * paywall, the day reminder with its soft paywall, the notification permission request, Play's
 * subscriptions page, the remote trial product, the free-trial push, the update flow and the
 * in-app review. Every test begins with launchReturningUser, which writes the returning-user flag
 * and a trip before the activity is built and then settles the main looper so start-up work ends.
 * Results are read from the root NavHost's current destination, the view tree, WorkManager's
 * unique work and the recorded analytics events.
 */
package com.braterel.obvivan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import app.base.AppComponent;

import com.braterel.obvivan.data.entities.Address;
import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.Source;
import com.braterel.obvivan.data.entities.Trip;
import com.braterel.obvivan.ui.paywall.FreeTrialPaywallFragment;
import com.braterel.obvivan.ui.paywall.PaywallBillingTest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import money.Money;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The paywalls reached from the app's start, as a returning user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class PaywallFromStartTest {
    /**
     * The Robolectric application is built from the manifest, so it is the app's ObviVanApp and
     * the cast holds.
     */
    private final ObviVanApp app = (ObviVanApp) RuntimeEnvironment.getApplication();

    /**
     * Stores the returning-user flag and one trip, then builds, resumes and settles MainActivity.
     * Tests that read start-up results, such as a stored purchase or enqueued work, depend on this
     * having run first.
     */
    private MainActivity launchReturningUser() throws InterruptedException {
        // commit() returns only after the write, so the flag is stored before the activity is
        // built.
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit().putBoolean("isNewUser", false).commit();
        long start = 1_700_000_000_000L;
        Address address = new Address("US", "Austin", "TX", "1 Main St");
        // The trip lasts 600,000 ms, ten minutes from the fixed start, with the same address at
        // both ends.
        Trip trip = new Trip("t1", "Trip 1", new DateTime(start), new DateTime(start + 600_000), address, address,
                "_p~iF~ps|U", null, Classification.Business, Source.GPS, null, null, 12_000, new Money(300),
                new Money(150), new Money(600), start, start, false);
        // The save runs on its own thread and join() waits for it, so the trip is stored before
        // launch and the main thread does no database write.
        Thread save = new Thread(() -> component().getMileageDao().saveTrip(trip, false));
        save.start();
        save.join();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * Casts the app's generated dependency graph; tests use it to reach the DAO and to build
     * repositories that read what start-up stored.
     */
    private AppComponent component() {
        return (AppComponent) app.generatedComponent();
    }

    /**
     * Twenty rounds of advancing the paused main looper by 200 ms and sleeping 50 ms: about 4 s of
     * looper time for delayed tasks and about 1 s of real time for background threads.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    /**
     * The first NavHostFragment among the activity's top-level fragments holds the root graph; the
     * test fails when there is none.
     */
    private static NavHostFragment rootHost(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NavHostFragment) return (NavHostFragment) f;
        }
        throw new AssertionError("no root NavHost");
    }

    /**
     * Collects the place parameter of each recorded event with this name, in logging order; an
     * event without a place adds null.
     */
    private List<String> placesOf(String event) {
        List<String> places = new java.util.ArrayList<>();
        for (Map.Entry<String, Bundle> e : FirebaseAnalytics.getInstance(app).events) {
            if (e.getKey().equals(event)) places.add(e.getValue().getString("place"));
        }
        return places;
    }

    // Settings > Subscriptions without premium: MainViewModel.openPaywall("settings") opens the
    // free-trial paywall with its place; it shows the trial product's "$7.99 / month", and Subscribe leaves
    // the user unpaid.
    @Test
    public void settingsSubscriptionsOpensTheTrialPaywallAndSubscribeLeavesTheUserUnpaid() throws Exception {
        MainActivity activity = launchReturningUser();
        activity.findViewById(R.id.main_nav_settings).performClick();
        settle();
        activity.findViewById(R.id.btnSubscriptions).performClick();
        settle();

        NavHostFragment host = rootHost(activity);
        assertEquals(R.id.dialogFragmentWarning, host.getNavController().getCurrentDestination().getId());
        // The host's primary navigation fragment is the current destination's fragment, so the
        // cast fails the test if it is not the free-trial paywall.
        FreeTrialPaywallFragment paywall = (FreeTrialPaywallFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("settings", paywall.getPlace());
        assertTrue(placesOf("paywall_shown").contains("settings"));
        assertEquals("$7.99 / month", ((TextView) activity.findViewById(R.id.loadingText)).getText().toString());

        activity.findViewById(R.id.btnSubscribe).performClick();
        settle();
        // A null purchase shows the Subscribe tap stored nothing, and the next check shows the
        // paywall stays open.
        assertNull(component().createPremiumRepository().getPremiumPurchase());
        assertEquals(R.id.dialogFragmentWarning, host.getNavController().getCurrentDestination().getId());
    }

    // The day reminder (nothing in the app navigates to it yet: opened on the root graph): Remind
    // schedules the subscription push one day out, then goes on to the soft paywall, which lists
    // monthly, annual and lifetime with the stand-in's prices ("$4.99 / month").
    @Test
    public void dayReminderSchedulesThePushAndGoesOnToTheSoftPaywall() throws Exception {
        MainActivity activity = launchReturningUser();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NavHostFragment host = rootHost(activity);
        host.getNavController().navigate(R.id.paywallDayReminderFragment);
        settle();
        activity.findViewById(R.id.btnRemind).performClick();
        settle();

        // get() blocks on the future, and get(0) fails the test when nothing was enqueued under
        // that unique name.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("remindSubscriptionPushWorker").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        assertEquals(R.id.paywallScanFragment, host.getNavController().getCurrentDestination().getId());
        // texts ends each TextView's text with |, so each contains check below matches a view
        // whose text ends with that price.
        String texts = texts(activity.getWindow().getDecorView());
        // The whole text dump is the failure message, so a failing run shows what the screen did
        // list.
        assertTrue(texts, texts.contains("$4.99 / month|") && texts.contains("$29.99 / year|") && texts.contains("$59.99|"));
        assertTrue(placesOf("paywall_shown").contains("soft_paywall"));
    }

    // Without the notification permission, the first Remind asks the system for it; the app's
    // settings page is not opened.
    @Test
    public void dayReminderFirstAsksForTheNotificationPermission() throws Exception {
        MainActivity activity = launchReturningUser();
        NavHostFragment host = rootHost(activity);
        host.getNavController().navigate(R.id.paywallDayReminderFragment);
        settle();
        // Drains the activities started during launch, so the loop at the end sees only those
        // started by the Remind tap.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        activity.findViewById(R.id.btnRemind).performClick();
        settle();

        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Every activity started after the tap is checked, and none of them may be the app-details
        // settings page.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        }
    }

    // Only here Play reports a paid subscription (the test-only shadow): the check at the start
    // stores it, and Settings > Subscriptions opens Play's subscriptions page, not the paywall.
    @Test
    @Config(instrumentedPackages = "com.android.billingclient", shadows = PaywallBillingTest.PaidPlay.class)
    public void aPaidSubscriptionOpensTheSubscriptionsGate() throws Exception {
        MainActivity activity = launchReturningUser();
        // The purchase is already stored right after launch, so the start's check has run against
        // the paid shadow before any tap.
        assertNotNull(component().createPremiumRepository().getPremiumPurchase());
        activity.findViewById(R.id.main_nav_settings).performClick();
        settle();
        activity.findViewById(R.id.btnSubscriptions).performClick();
        settle();

        assertEquals(R.id.mainFragment, rootHost(activity).getNavController().getCurrentDestination().getId());
        // No started activities were drained in this test, so the first one recorded since launch
        // must be a view intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    // Remote config serves the trial product: the fetch at the start stores it, and the free-trial
    // paywall asks the billing client for it and shows its price.
    @Test
    public void theRemoteTrialProductReachesTheTrialPaywall() throws Exception {
        FirebaseRemoteConfig.getInstance().serve("free_trial_push_subscription", "trial_remote_monthly_9.99");
        MainActivity activity = launchReturningUser();
        activity.findViewById(R.id.main_nav_settings).performClick();
        settle();
        activity.findViewById(R.id.btnSubscriptions).performClick();
        settle();

        String price = ((TextView) activity.findViewById(R.id.loadingText)).getText().toString();
        assertTrue(price, price.contains("9.99"));
    }

    // The start's subscription check finds none: the free-trial push waits for the coming Sunday
    // at 18:00 (from a Wednesday morning).
    @Test
    public void theStartSchedulesTheFreeTrialPushForSundayEvening() throws Exception {
        DateTime wednesday = new DateTime(2026, 12, 16, 10, 0);
        // Joda's clock is static, so it is frozen here for the delay computed at start-up, and the
        // finally block restores the system clock even when an assertion fails.
        DateTimeUtils.setCurrentMillisFixed(wednesday.getMillis());
        try {
            launchReturningUser();
            WorkManager workManager = WorkManager.getInstance(app);
            WorkInfo push = workManager.getWorkInfosForUniqueWork("freeTrialPushWorkerRequest").get().get(0);
            assertEquals(WorkInfo.State.ENQUEUED, push.getState());
            // The WorkSpec is read on another thread because Room rejects main-thread queries
            // unless the database allows them; get() waits for the result.
            WorkSpec spec = Executors.newSingleThreadExecutor().submit(() -> ((WorkManagerImpl) workManager)
                    .getWorkDatabase().workSpecDao().getWorkSpec(push.getId().toString())).get();
            // initialDelay is in milliseconds: from 10:00 on the frozen Wednesday to 18:00 the
            // coming Sunday is 4 days 8 hours, 374,400,000 ms.
            assertEquals(new DateTime(2026, 12, 20, 18, 0), wednesday.plus(spec.initialDelay));
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    // Play offers a version ten days newer than the installed one, past remote config's
    // max_staleness_days (7): the start opens the immediate update flow (4522).
    @Test
    public void anAvailableUpdateStartsTheImmediateFlow() throws Exception {
        AppUpdateManagerFactory.offerUpdate(80, 10);
        try {
            MainActivity activity = launchReturningUser();
            // The update flow is started for a result, so it is looked up among the activity's
            // started-for-result intents by request code.
            assertEquals(4522, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        } finally {
            AppUpdateManagerFactory.offerUpdate(0, null);
        }
    }

    // A tap on a trip of a user without premium asks Play for the in-app review (here the test's
    // Play, which grants it): the review sheet is launched and in_app_review_launched logged.
    @Test
    @Config(instrumentedPackages = "com.google.android.play.core.review", shadows = GrantingPlayReview.class)
    public void aTripTapOfAnUnpaidUserLaunchesTheInAppReview() throws Exception {
        // The trip starts an hour before the real clock, since no clock is frozen in this test.
        long start = System.currentTimeMillis() - 3_600_000L;
        Trip recent = new Trip("t2", "Trip 2", new DateTime(start), new DateTime(start + 600_000),
                new Address("US", "Austin", "TX", "1 Main St"), new Address("US", "Austin", "TX", "9 Oak Ave"),
                "_p~iF~ps|U", null, Classification.Unclassified, Source.GPS, null, null, 16_093, new Money(0),
                new Money(0), new Money(0), start, start, false);
        // Saved before launchReturningUser, which adds its own trip and then starts the activity,
        // so both trips are listed.
        Thread save = new Thread(() -> component().getMileageDao().saveTrip(recent, false));
        save.start();
        save.join();
        MainActivity activity = launchReturningUser();
        // find returns a TextView whose whole text equals the string; the loop then climbs to the
        // first ancestor with a click listener, the clickable row.
        android.view.View row = find(activity.getWindow().getDecorView(), "9 Oak Ave, Austin");
        while (!row.hasOnClickListeners()) row = (android.view.View) row.getParent();
        row.performClick();
        settle();

        boolean launched = false;
        for (Map.Entry<String, Bundle> e : FirebaseAnalytics.getInstance(app).events) {
            launched |= e.getKey().equals("in_app_review_launched");
        }
        assertTrue(launched);
    }

    /** Test-only: Play's review service, which grants the review (Play's own test manager). */
    @Implements(ReviewManagerFactory.class)
    public static class GrantingPlayReview {
        /**
         * Under this test's config, calls to ReviewManagerFactory.create return Play core's
         * FakeReviewManager, whose review request succeeds.
         */
        @Implementation
        public static ReviewManager create(Context context) {
            return new FakeReviewManager(context);
        }
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals text
     * exactly, or null when none does.
     */
    private static android.view.View find(android.view.View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Concatenates the text of every TextView under view in depth-first order, each followed by |;
     * views that are neither text nor groups add nothing.
     */
    private static String texts(android.view.View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) all.append(texts(group.getChildAt(i)));
        }
        return all.toString();
    }
}
