/*
 * Drives the app's UI end to end under Robolectric, with Play billing shadowed as paid, from the
 * trips tab into one trip's details screen. Each test seeds an unclassified trip through
 * TripRepository on a worker thread and launches MainActivity. It then pumps the main looper until
 * the trip's row appears, taps it, and acts on the details screen and its bottom sheets.
 * Repository reads and writes always run on separate threads that are joined at once. UI waits go
 * through settle, which alternates looper idling with short sleeps until a condition holds.
 * Assertions check either the views or the trip as stored.
 */
package com.braterel.obvivan;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.base.AppComponent;
import app.data.TripRepository;

import com.braterel.obvivan.data.entities.Address;
import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.Source;
import com.braterel.obvivan.data.entities.Trip;
import com.braterel.obvivan.data.entities.Purpose;
import com.braterel.obvivan.data.entities.Vehicle;
import com.braterel.obvivan.ui.base.selector.select_classification.SelectClassificationBottomDialog;
import com.braterel.obvivan.ui.base.selector.select_purpose.SelectPurposeBottomDialog;
import com.braterel.obvivan.ui.base.selector.select_vehicle.SelectVehicleBottomDialog;
import com.braterel.obvivan.ui.main.home.trip_details.TripDetailsFragment;
import com.braterel.obvivan.ui.paywall.PaywallBillingTest;

import money.Money;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trip details as a paying returning user reaches it: the trips tab, a tap on the trip. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.android.billingclient", shadows = PaywallBillingTest.PaidPlay.class)
public class DetailsFromStartTest {

    private final ObviVanApp app = (ObviVanApp) RuntimeEnvironment.getApplication();
    /**
     * The trip repository comes from the app's generated component, so the tests and the app share
     * one database.
     */
    private final TripRepository trips = ((AppComponent) app.generatedComponent()).getMileageDao();

    /**
     * Polls up to 60 times, each time running queued main-looper work, then testing the condition,
     * then sleeping 50 ms. That gives at most about 3 s of sleep before failing. The sleeps let
     * worker threads, such as database writes, finish between idles. A condition that is already
     * true returns after a single idle.
     */
    private void settle(BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private static void offMain(Runnable work) {
        // join makes the call synchronous; an interrupt while waiting is turned into a test
        // failure.
        Thread thread = new Thread(work);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown fragment of [type], searched through every fragment manager below [fragments]. */
    private static <F extends Fragment> F shown(List<Fragment> fragments, Class<F> type) {
        // Depth-first over each fragment and then its child fragments, returning the first
        // instance of the type whose view exists. Fragments without a created view are skipped.
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            F inner = shown(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    private Trip stored(String id) {
        Trip[] found = new Trip[1];
        // A one-element array carries the result out of the lambda. The read runs on a worker
        // thread and is joined, so found[0] is set before it is returned, or null if no trip has
        // that id.
        Thread read = new Thread(() -> found[0] = trips.getTrip(id));
        read.start();
        try {
            read.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return found[0];
    }

    private static View find(View view, String text) {
        // Matches the whole text exactly, so "9 Oak Ave" does not match a view showing "9 Oak Ave,
        // Austin". Children are searched depth-first and the first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static TripDetailsFragment details(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            // The same search as shown, fixed to TripDetailsFragment.
            if (f instanceof TripDetailsFragment && f.getView() != null) return (TripDetailsFragment) f;
            TripDetailsFragment inner = details(f.getChildFragmentManager().getFragments());
            if (inner != null) return inner;
        }
        return null;
    }

    /** Starts as a returning user with one unclassified trip and taps its row on the trips tab. */
    private View open(MainActivity[] started) throws InterruptedException {
        // The default route for tests that do not look at the map.
        return open(started, "_p~iF~ps|U");
    }

    /** The same, the trip's route being [polyline] (an encoded polyline). */
    private View open(MainActivity[] started, String polyline) throws InterruptedException {
        // commit writes synchronously, so the flag is stored before the activity reads it at
        // launch.
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit().putBoolean("isNewUser", false).commit();
        // Starts an hour ago and lasts ten minutes, with zero parking, tolls and value and
        // distance 16_093.
        long start = System.currentTimeMillis() - 3_600_000L;
        Trip trip = new Trip("t1", "Trip 1", new DateTime(start), new DateTime(start + 600_000),
                new Address("US", "Austin", "TX", "1 Main St"), new Address("US", "Austin", "TX", "9 Oak Ave"),
                polyline, null, Classification.Unclassified, Source.GPS, null, null, 16_093, new Money(0),
                new Money(0), new Money(0), start, start, false);
        // Saved and joined before the activity is built, so the trips list can show the row on its
        // first load.
        Thread save = new Thread(() -> trips.saveTrip(trip, false));
        save.start();
        save.join();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        started[0] = activity;
        View decor = activity.getWindow().getDecorView();
        // The trips tab shows the end street joined with the city; the test waits for that exact
        // text.
        settle(() -> find(decor, "9 Oak Ave, Austin") != null);
        View row = find(decor, "9 Oak Ave, Austin");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        settle(() -> details(activity.getSupportFragmentManager().getFragments()) != null);
        // details is searched again because settle only reports that the fragment exists.
        return details(activity.getSupportFragmentManager().getFragments()).requireView();
    }

    @Test
    public void aTappedTripOpensWithItsData() throws Exception {
        View screen = open(new MainActivity[1]);
        assertEquals("Trip 1", ((TextView) screen.findViewById(R.id.titleText)).getText().toString());
        // On the details screen the start and end streets appear as separate texts.
        settle(() -> find(screen, "9 Oak Ave") != null && find(screen, "1 Main St") != null);
        // each row ends with its time
        for (int row : new int[] {R.id.startRow, R.id.endRow}) {
            TextView time = screen.findViewById(row).findViewById(R.id.tv_end_text);
            assertEquals(View.VISIBLE, time.getVisibility());
            // The time is held in the hint, not the text. The pattern takes one or two hour
            // digits, a colon, two minute digits and trailing non-digits, so both "9:05 AM" and
            // "21:05" match.
            assertTrue(time.getHint().toString(), time.getHint().toString().matches("\\d{1,2}:\\d{2}\\D*"));
        }
    }

    @Test
    public void editedNotesParkingAndTollsAreSaved() throws Exception {
        View screen = open(new MainActivity[1]);
        ((EditText) screen.findViewById(R.id.descriptionView)).setText("Client visit");
        ((EditText) screen.findViewById(R.id.costRow).findViewById(R.id.etPrice)).setText("2.50");
        ((EditText) screen.findViewById(R.id.extraCostRow).findViewById(R.id.etPrice)).setText("1.25");
        // Saving persists asynchronously, so settle waits on the notes before the money fields are
        // checked.
        screen.findViewById(R.id.saveButton).performClick();
        settle(() -> "Client visit".equals(stored("t1").getNotes()));
        // The entered "2.50" is stored as 250 minor units, and "1.25" below as 125.
        assertEquals(new Money(250), stored("t1").getParking());
        assertEquals(new Money(125), stored("t1").getTolls());
        // the unclassified trip's own value (rate 0) plus parking and tolls, each counted once
        assertEquals(new Money(375), stored("t1").getLoggedValue());
    }

    @Test
    public void aDeletedTripIsGoneWithItsReason() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        View screen = open(activity);
        screen.findViewById(R.id.deleteButton).performClick();
        // Idling lets the confirmation dialog show before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A reason is picked before confirming.
        dialog.findViewById(R.id.rb_duplicate).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleted trips are kept archived, and every trip list skips them: home no longer shows it.
        settle(() -> stored("t1").getArchived());
        // After the delete, the details fragment leaves the back stack.
        settle(() -> details(activity[0].getSupportFragmentManager().getFragments()) == null);
        settle(() -> find(activity[0].getWindow().getDecorView(), "9 Oak Ave, Austin") == null);
    }

    @Test
    public void aSaveWithEmptyNotesKeepsTheOtherEdits() throws Exception {
        // Cleared notes are saved together with the new parking amount "3.00", which is stored as
        // 300.
        View screen = open(new MainActivity[1]);
        ((EditText) screen.findViewById(R.id.descriptionView)).setText("");
        ((EditText) screen.findViewById(R.id.costRow).findViewById(R.id.etPrice)).setText("3.00");
        screen.findViewById(R.id.saveButton).performClick();
        settle(() -> new Money(300).equals(stored("t1").getParking()));
        // Accepts either null or an empty string for the cleared notes.
        assertEquals("", stored("t1").getNotes() == null ? "" : stored("t1").getNotes());
    }

    /** The classify button's sheet: its business row. */
    private void classifyAsBusiness(MainActivity activity, View screen) throws InterruptedException {
        screen.findViewById(R.id.classifyTripButton).performClick();
        // The classification sheet is a separate fragment, found by searching every fragment
        // manager.
        settle(() -> shown(activity.getSupportFragmentManager().getFragments(), SelectClassificationBottomDialog.class) != null);
        shown(activity.getSupportFragmentManager().getFragments(), SelectClassificationBottomDialog.class)
                .requireView().findViewById(R.id.businessRow).performClick();
        // The save button is enabled once the choice has reached the details screen, so waiting on
        // it confirms the pick landed.
        settle(() -> screen.findViewById(R.id.saveButton).isEnabled());
    }

    @Test
    public void aChosenClassificationIsSaved() throws Exception {
        MainActivity[] started = new MainActivity[1];
        View screen = open(started);
        classifyAsBusiness(started[0], screen);
        screen.findViewById(R.id.saveButton).performClick();
        settle(() -> stored("t1").getClassification() == Classification.Business);
    }

    @Test
    public void aChosenPurposeIsSaved() throws Exception {
        // Seeds a Business purpose, off the main thread, for the sheet to list.
        offMain(() -> AppComponent.getSubscriptionDao((AppComponent) app.generatedComponent())
                .savePurpose(new Purpose("Client visit", Classification.Business, true, false)));
        MainActivity[] started = new MainActivity[1];
        View screen = open(started);
        classifyAsBusiness(started[0], screen);
        // Once the trip is Business, this row opens the purpose sheet. The wait also requires the
        // seeded name, since the list loads asynchronously.
        screen.findViewById(R.id.conditionalRow).performClick();
        settle(() -> {
            SelectPurposeBottomDialog dialog = shown(started[0].getSupportFragmentManager().getFragments(), SelectPurposeBottomDialog.class);
            return dialog != null && find(dialog.requireView(), "Client visit") != null;
        });
        View row = find(shown(started[0].getSupportFragmentManager().getFragments(), SelectPurposeBottomDialog.class).requireView(), "Client visit");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        settle(() -> screen.findViewById(R.id.saveButton).isEnabled());
        // Opened again, the sheet ticks the trip's purpose (handed on as trip_purpose).
        settle(() -> shown(started[0].getSupportFragmentManager().getFragments(), SelectPurposeBottomDialog.class) == null);
        screen.findViewById(R.id.conditionalRow).performClick();
        settle(() -> {
            SelectPurposeBottomDialog dialog = shown(started[0].getSupportFragmentManager().getFragments(), SelectPurposeBottomDialog.class);
            View chosen = dialog == null ? null : find(dialog.requireView(), "Client visit");
            // The tick is a sibling of the name text inside the same row, found through the text's
            // parent.
            return chosen != null && ((View) chosen.getParent()).findViewById(R.id.ivSelected).getVisibility() == View.VISIBLE;
        });
        // Dismissed so the save button on the details screen can be tapped.
        shown(started[0].getSupportFragmentManager().getFragments(), SelectPurposeBottomDialog.class).dismiss();
        screen.findViewById(R.id.saveButton).performClick();
        settle(() -> "Client visit".equals(stored("t1").getPurpose()));
    }

    @Test
    public void aChosenVehicleIsSaved() throws Exception {
        // A non-primary vehicle with no year, saved off the main thread so the sheet has a row to
        // pick.
        offMain(() -> ((AppComponent) app.generatedComponent()).getReportDao().saveVehicle(new Vehicle("v1", "Van", null, false, new java.util.ArrayList<>(), null, null, 0L, 0L, false)));
        MainActivity[] started = new MainActivity[1];
        View screen = open(started);
        // This row opens the vehicle sheet; the wait needs the "Van" row as well as the sheet.
        screen.findViewById(R.id.primaryRow).performClick();
        settle(() -> {
            SelectVehicleBottomDialog dialog = shown(started[0].getSupportFragmentManager().getFragments(), SelectVehicleBottomDialog.class);
            return dialog != null && find(dialog.requireView(), "Van") != null;
        });
        View sheet = shown(started[0].getSupportFragmentManager().getFragments(), SelectVehicleBottomDialog.class).requireView();
        View row = find(sheet, "Van");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        settle(() -> screen.findViewById(R.id.saveButton).isEnabled());
        screen.findViewById(R.id.saveButton).performClick();
        // The stored trip carries the whole vehicle, checked by id.
        settle(() -> stored("t1").getVehicle() != null && "v1".equals(stored("t1").getVehicle().getId()));
    }

    @Test
    public void theVehicleSheetsAddRowOpensTheVehicleEditor() throws Exception {
        MainActivity[] started = new MainActivity[1];
        View screen = open(started);
        screen.findViewById(R.id.primaryRow).performClick();
        settle(() -> {
            SelectVehicleBottomDialog dialog = shown(started[0].getSupportFragmentManager().getFragments(), SelectVehicleBottomDialog.class);
            return dialog != null && find(dialog.requireView(), "Add vehicle") != null;
        });
        SelectVehicleBottomDialog dialog = shown(started[0].getSupportFragmentManager().getFragments(), SelectVehicleBottomDialog.class);
        View row = find(dialog.requireView(), "Add vehicle");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // Navigation happens synchronously on the click, so the destination is checked at once.
        assertEquals(R.id.vehicleFragment, NavHostFragment.findNavController(dialog).getCurrentDestination().getId());
        // The editor opened from the sheet adds the vehicle it saves.
        settle(() -> started[0].findViewById(R.id.etVehicleNickname) != null);
        EditText nickname = started[0].findViewById(R.id.etVehicleNickname);
        // Focus is given before the text is set, the way a user would type into the field.
        nickname.requestFocus();
        nickname.setText("Pickup");
        started[0].findViewById(R.id.btnTopBarSave).performClick();
        // Polls the database through a worker thread until a vehicle with the typed nickname
        // exists.
        settle(() -> {
            boolean[] added = new boolean[1];
            offMain(() -> added[0] = ((AppComponent) app.generatedComponent()).getReportDao().getAllVehicles()
                    .stream().anyMatch(vehicle -> "Pickup".equals(vehicle.getNickname())));
            return added[0];
        });
        // and puts it on the trip (the details' view made anew)
        settle(() -> details(started[0].getSupportFragmentManager().getFragments()) != null);
        View back = details(started[0].getSupportFragmentManager().getFragments()).requireView();
        // The recreated details view must show the new vehicle and enable saving before it is
        // tapped.
        settle(() -> back.findViewById(R.id.saveButton).isEnabled());
        back.findViewById(R.id.saveButton).performClick();
        settle(() -> stored("t1").getVehicle() != null && "Pickup".equals(stored("t1").getVehicle().getNickname()));
    }

    @Test
    public void theSheetsStateIsKept() throws Exception {
        MainActivity[] started = new MainActivity[1];
        open(started);
        TripDetailsFragment fragment = details(started[0].getSupportFragmentManager().getFragments());
        // Changing the sheet's state must reach the view model's saved state under
        // "bottomSheetState".
        fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Boxing the constant first lets the check hold while the key is still unset and get
        // returns null.
        settle(() -> Integer.valueOf(BottomSheetBehavior.STATE_EXPANDED)
                .equals(fragment.getViewModel().getSavedStateHandle().get("bottomSheetState")));
    }

    @Test
    public void anOpenedTripsMapHoldsItsRouteFramedByTheCamera() throws Exception {
        MainActivity[] started = new MainActivity[1];
        // A three-point encoded route, so the map has a line to frame.
        View screen = open(started, "_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        TripDetailsFragment fragment = details(started[0].getSupportFragmentManager().getFragments());
        // The map loads asynchronously; the wait lasts until it exists and has drawn the route.
        settle(() -> fragment.googleMap != null && !fragment.googleMap.getPolylines().isEmpty());
        GoogleMap map = fragment.googleMap;
        // The line's points must equal the route in order.
        List<LatLng> route = Arrays.asList(new LatLng(38.5, -120.2), new LatLng(40.7, -120.95), new LatLng(43.252, -126.453));
        assertEquals(route, map.getPolylines().get(0).getPoints());
        // Every point of the route is inside the map's view, and the camera has zoomed in to it.
        View container = screen.findViewById(R.id.mapContainer);
        // Map coordinates of the container's top-left and bottom-right pixels. Latitude falls and
        // longitude rises from the first corner to the second, which gives the bounds checked
        // below.
        LatLng topLeft = map.getProjection().fromScreenLocation(new android.graphics.Point(0, 0));
        LatLng bottomRight = map.getProjection().fromScreenLocation(new android.graphics.Point(container.getWidth(), container.getHeight()));
        for (LatLng point : route) {
            assertTrue(point + " in view", point.latitude < topLeft.latitude && point.latitude > bottomRight.latitude
                    && point.longitude > topLeft.longitude && point.longitude < bottomRight.longitude);
        }
        // A zoom above 4 shows the camera moved in to the route rather than staying at a world
        // view.
        assertTrue(map.getCameraPosition().zoom > 4f);
        assertEquals(View.GONE, screen.findViewById(R.id.loadingView).getVisibility());
    }
}
