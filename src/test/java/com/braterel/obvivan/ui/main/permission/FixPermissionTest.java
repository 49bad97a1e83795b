/*
 * Drives the fix-permission view model under Robolectric with real permission checkers and a
 * permissions helper over an in-memory Room database. Each test builds a fresh view model and
 * triggers either a re-check or a rationale. Where work is posted, it runs the main looper before
 * reading the state and event LiveData. Permissions are granted through the application's shadow,
 * so the same view model sees the change on its next check.
 */
package com.braterel.obvivan.ui.main.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.room.Room;

import app.analytics.AnalyticsCore;
import com.braterel.obvivan.data.db.Database;
import com.braterel.obvivan.ui.intro.IntroTestSupport;
import permissions.ActivityTransitionPermission;
import permissions.BackgroundPermissionChecker;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fix-permission screen's view model: the re-check and the denial messages. */
@RunWith(RobolectricTestRunner.class)
public class FixPermissionTest {
    /**
     * The Robolectric application; the same instance backs the view model, both checkers, the
     * permissions helper and the grants made in the first test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built fresh for each test instance and closed in close, so no rows carry over between tests.
     */
    private final Database database = Room.inMemoryDatabaseBuilder(app, Database.class).build();

    @After
    public void close() {
        database.close();
    }

    private FixPermissionViewModel viewModel() {
        // The same analytics instance goes to the view model and to the permissions helper, with
        // an empty list and a fixed version string.
        AnalyticsCore analytics = new AnalyticsCore(app, Collections.emptyList(), "1.0.0");
        return new FixPermissionViewModel(app, analytics, new ActivityTransitionPermission(app),
                new BackgroundPermissionChecker(app), IntroTestSupport.permissions(app, database, analytics));
    }

    // With every permission granted, the re-check marks both rows done and leaves the screen.
    @Test
    public void leavesOnceAllPermissionsAreGranted() {
        FixPermissionViewModel viewModel = viewModel();
        // Before any grant the activity-transition row must read PermissionGranted(false), and no
        // OpenSettingsAction event may be posted.
        viewModel.reCheckPerms();
        // Idling runs whatever the re-check posted to the main looper, so the LiveData values are
        // set before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ViewState.PermissionGranted(false), viewModel.getActivityTransitionState().getValue().getValue());
        assertNotEquals(Event.OpenSettingsAction.INSTANCE, viewModel.getEvents().getValue().getValue());

        // Granting through the shadow needs no dialog, and the checkers see the permissions on
        // their next check.
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // As the fragment re-checks on resume and after a grant.
        viewModel.launch(new FixPermissionReCheckCoroutine(viewModel, null));
        shadowOf(Looper.getMainLooper()).idle();

        // After the grants the activity row reads PermissionGranted(true) and the location row
        // PermissionRequested(true), and OpenSettingsAction is the posted event.
        assertEquals(new ViewState.PermissionGranted(true), viewModel.getActivityTransitionState().getValue().getValue());
        assertEquals(new ViewState.PermissionRequested(true), viewModel.getLocationState().getValue().getValue());
        assertEquals(Event.OpenSettingsAction.INSTANCE, viewModel.getEvents().getValue().getValue());
    }

    // A rationale carries the permission, so its confirm button asks for that permission again.
    @Test
    public void rationaleCarriesThePermissionToAskAgain() {
        FixPermissionViewModel viewModel = viewModel();
        // No looper idle follows, so the rationale event must be set at once.
        viewModel.showPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Event.ShowTitledMessageAction event = (Event.ShowTitledMessageAction) viewModel.getEvents().getValue().getValue();
        assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION, event.getPermission());
        // The message is compared as plain text against the background-location rationale
        // resource.
        assertEquals(app.getString(com.braterel.obvivan.R.string.fix_permission_background_rationale_message),
                event.getMessage().toString());
    }
}
