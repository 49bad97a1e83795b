package com.braterel.obvivan.ui.main.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.room.Room;

import app.analytics.AnalyticsCore;
import app.data.GeofencePrefs;
import app.data.SettingsRepository;
import app.flow.CombinedFlowSource;
import app.repositories.CurrencyFormatter;
import domain.usecases.account.SendUserProperties;
import geo.PolylineEncoder;
import permissions.ActivityTransitionPermission;
import permissions.BackgroundPermissionChecker;
import permissions.PermissionRepository;
import preferences.AppPreferences;
import premium.PremiumRepository;
import theme.ThemeRepository;
import usecases.trips.TripCounter;
import usecases.trips.TripRepository;

import com.braterel.obvivan.data.db.Database;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fix-permission screen's view model: the re-check and the denial messages. */
@RunWith(RobolectricTestRunner.class)
public class FixPermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Database database;

    @After
    public void close() {
        if (database != null) database.close();
    }

    private FixPermissionViewModel viewModel() {
        AnalyticsCore analytics = new AnalyticsCore(app, Collections.emptyList(), "1.0.0");
        ActivityTransitionPermission activity = new ActivityTransitionPermission(app);
        BackgroundPermissionChecker location = new BackgroundPermissionChecker(app);
        GeofencePrefs accountStore = new GeofencePrefs(app);
        SettingsRepository settings = new SettingsRepository(app, accountStore, null, new PolylineEncoder(9));
        database = Room.inMemoryDatabaseBuilder(app, Database.class).build();
        app.data.TripRepository trips = new app.data.TripRepository(database);
        SendUserProperties userProperties = new SendUserProperties(analytics, activity, location, new TripRepository(trips),
                new AppPreferences(settings), new TripCounter(trips), new ThemeRepository(app, settings),
                new PremiumRepository(accountStore));
        PermissionRepository repository = new PermissionRepository(new CombinedFlowSource(location, activity),
                new CurrencyFormatter(settings), new AppPreferences(settings), userProperties, app);
        return new FixPermissionViewModel(app, analytics, activity, location, repository);
    }

    // With every permission granted, the re-check marks both rows done and leaves the screen.
    @Test
    public void leavesOnceAllPermissionsAreGranted() {
        FixPermissionViewModel viewModel = viewModel();
        viewModel.reCheckPerms();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ViewState.PermissionGranted(false), viewModel.getActivityTransitionState().getValue().getValue());
        assertNotEquals(Event.OpenSettingsAction.INSTANCE, viewModel.getEvents().getValue().getValue());

        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        viewModel.reCheckPerms();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(new ViewState.PermissionGranted(true), viewModel.getActivityTransitionState().getValue().getValue());
        assertEquals(new ViewState.PermissionRequested(true), viewModel.getLocationState().getValue().getValue());
        assertEquals(Event.OpenSettingsAction.INSTANCE, viewModel.getEvents().getValue().getValue());
    }

    // A rationale carries the permission, so its confirm button asks for that permission again.
    @Test
    public void rationaleCarriesThePermissionToAskAgain() {
        FixPermissionViewModel viewModel = viewModel();
        viewModel.showPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Event.ShowTitledMessageAction event = (Event.ShowTitledMessageAction) viewModel.getEvents().getValue().getValue();
        assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION, event.getPermission());
        assertEquals(app.getString(com.braterel.obvivan.R.string.fix_permission_background_rationale_message),
                event.getMessage().toString());
    }
}
