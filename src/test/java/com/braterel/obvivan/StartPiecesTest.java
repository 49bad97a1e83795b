/*
 * Builds two start-up components by hand, without an activity, and checks their outcome. The first
 * test seeds a saved Google subscription in the account store and wires PremiumRepository into a
 * BillingViewModel over a fresh Room database. It then polls the main looper until the billing
 * check has cleared the purchase. The second test feeds an in-progress AppUpdateInfo straight to
 * UpdateInfoHandler and reads the state it leaves on InAppUpdateViewModel.
 */
package com.braterel.obvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.SavedStateHandle;
import androidx.room.Room;

import app.analytics.AnalyticsCore;
import app.data.GeofencePrefs;
import app.data.SettingsRepository;
import app.database.migrations.Migrations;

import com.braterel.obvivan.data.db.Database;
import com.braterel.obvivan.data.entities.GoogleSubscription;
import com.braterel.obvivan.ui.base.billing.BillingState;
import com.braterel.obvivan.ui.base.billing.BillingViewModel;
import com.braterel.obvivan.ui.in_app_update.InAppUpdateViewModel;
import com.braterel.obvivan.ui.in_app_update.UpdateInfoHandler;
import com.braterel.obvivan.ui.in_app_update.UpdateState;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import app.data.RemoteConfigPrefs;
import app.remoteconfig.RemoteConfigHolder;
import domain.usecases.account.ScheduleNextFreeTrialPush;
import domain.usecases.account.SendUserProperties;
import geo.PolylineEncoder;
import permissions.ActivityTransitionPermission;
import permissions.BackgroundPermissionChecker;
import preferences.AppPreferences;
import premium.PremiumRepository;
import tasks.RequestTask;
import theme.ThemeRepository;
import usecases.trips.TripCounter;
import usecases.trips.TripRepository;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start's pieces that run today: the subscription check and the in-app update decision. */
@RunWith(RobolectricTestRunner.class)
public class StartPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Opened only by the subscription test and closed after each test; it stays null in the update
     * test, hence the null check on close.
     */
    private Database database;

    @After
    public void close() {
        if (database != null) database.close();
    }

    // Play (the stand-in) reports no purchase: the check ends the premium a saved subscription gave.
    @Test
    public void subscriptionCheckEndsPremiumWhenPlayReportsNoPurchase() throws Exception {
        // A nanoTime file name gives each run a database file no earlier run used; migrations from
        // version 1 to 6 are registered.
        database = Room.databaseBuilder(context, Database.class, "start_" + System.nanoTime() + ".db")
                .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4,
                        Migrations.MIGRATION_4_5, Migrations.MIGRATION_5_6)
                .build();
        GeofencePrefs accountStore = new GeofencePrefs(context);
        // A saved subscription makes PremiumRepository report a purchase before the check runs,
        // which the next assertion confirms.
        accountStore.setSubscription(new GoogleSubscription("token", "order", "monthly", "subs"));
        PremiumRepository premium = new PremiumRepository(accountStore);
        assertNotNull(premium.getPremiumPurchase());

        SettingsRepository settings = new SettingsRepository(context, accountStore, null, new PolylineEncoder(9));
        app.data.TripRepository trips = new app.data.TripRepository(database);
        AnalyticsCore analytics = new AnalyticsCore(context, Collections.emptyList(), "1.0.0");
        SendUserProperties userProperties = new SendUserProperties(analytics, new ActivityTransitionPermission(context),
                new BackgroundPermissionChecker(context), new TripRepository(trips), new AppPreferences(settings),
                new TripCounter(trips), new ThemeRepository(context, settings), premium);

        // Building the view model is what starts the subscription check; the test calls nothing
        // else on it before polling.
        BillingViewModel billing = new BillingViewModel(premium, new RequestTask(accountStore), analytics,
                userProperties, new ScheduleNextFreeTrialPush(context, settings), context, new SavedStateHandle());
        // Polls at most 100 times, idling the main looper and sleeping 20 ms each, about 2 s in
        // all, and stops as soon as the purchase is cleared.
        for (int i = 0; i < 100 && premium.getPremiumPurchase() != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(billing.getSubsEvents().getValue() instanceof BillingState.Connected);
        assertNull(premium.getPremiumPurchase());
        assertEquals("", premium.getEntitlementSync());
    }

    // An update the user already started is resumed with the immediate flow.
    @Test
    public void updateInProgressIsResumedImmediately() {
        InAppUpdateViewModel viewModel = new InAppUpdateViewModel(context,
                new RemoteConfigHolder(new RemoteConfigPrefs(context), 1));
        AppUpdateInfo inProgress = new AppUpdateInfo(context.getPackageName(), 80,
                UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, InstallStatus.DOWNLOADING, null, 0);

        // invoke gets the built info directly, so no update query is needed, and the state is read
        // right after with no looper idling.
        new UpdateInfoHandler(viewModel, 75, 7).invoke(inProgress);

        UpdateState state = viewModel.getState().getValue();
        assertTrue(state instanceof UpdateState.Available);
        assertTrue(((UpdateState.Available) state).showUpdate);
    }
}
