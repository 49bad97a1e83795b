package com.braterel.obvivan.ui.intro;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import androidx.viewpager2.widget.ViewPager2;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.braterel.obvivan.MainActivity;
import com.braterel.obvivan.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import android.content.pm.PackageManager;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in and onboarding reached from the app's start, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class IntroFromStartTest {

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    private static NavController nav(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NavHostFragment) return ((NavHostFragment) f).getNavController();
        }
        throw new AssertionError("no root NavHost");
    }

    private static int at(MainActivity activity) {
        return nav(activity).getCurrentDestination().getId();
    }

    // Past the screens' 500 ms debounce (the test clock starts near zero), then a tap.
    private static void tap(View view) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        settle();
    }

    private static void click(MainActivity activity, int id) throws InterruptedException {
        tap(activity.findViewById(id));
    }

    // A swipe on the first sample trip, as ItemTouchHelper reports it to the page's SwipeCallback.
    private static void swipe(MainActivity activity, int direction) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1480, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(list.findViewHolderForAdapterPosition(0), direction);
        settle();
    }

    @Test
    public void signInGoesOnToTheMainScreen() throws Exception {
        MainActivity activity = launch();
        assertEquals(R.id.loginFragment, at(activity));
        click(activity, R.id.loginButton);
        assertEquals(R.id.mainFragment, at(activity));
    }

    // A signed-in user with no trip is sent through onboarding: the carousel's Get started, page
    // one's business and personal swipes, then the permission page.
    // The answer to the permission the page asked for last (the one expected), as the system gives it back.
    private static void answer(MainActivity activity, String permission, int result) throws InterruptedException {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // The request ends as Activity's own dispatch of the result ends it, so the next one is let through.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
        settle();
    }

    // A row of the purpose picker, its list laid out tall enough to hold every row.
    private static View row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void confirmDialog() throws InterruptedException {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    // A signed-in user with no trip: through the carousel and page one's personal swipe.
    private static MainActivity toPermissionPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit().putBoolean("isNewUser", false).commit();
        // Page one reads the activity's display, which Robolectric gives only to activity contexts.
        System.setProperty("robolectric.createActivityContexts", "true");
        MainActivity activity = launch();
        click(activity, R.id.btnGetStarted);
        swipe(activity, ItemTouchHelper.LEFT);
        return activity;
    }

    // Each permission given as asked: activity recognition, fine location, then background
    // location after its confirm dialog; page four's Next goes on to the purpose picker, where
    // Continue waits for a choice and a preset lets it go on to the main screen. A second start
    // then goes straight to the main screen.
    @Test
    public void permissionsGivenGoOnThroughThePurposePickerToTheMainScreen() throws Exception {
        MainActivity activity = toPermissionPage();
        assertEquals(R.id.introPageOnePermissions, at(activity));
        click(activity, R.id.nextButton);
        answer(activity, Manifest.permission.ACTIVITY_RECOGNITION, PackageManager.PERMISSION_GRANTED);
        click(activity, R.id.nextButton);
        answer(activity, Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
        confirmDialog();
        answer(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION, PackageManager.PERMISSION_GRANTED);
        assertEquals(R.id.transfer_mileage_fragment, at(activity));
        click(activity, R.id.nextButton);
        assertEquals(R.id.fragment_intro_purpose_screen, at(activity));
        View proceed = activity.findViewById(R.id.btnContinue);
        assertFalse(proceed.isEnabled());
        tap(row(activity, 1));
        assertTrue(proceed.isEnabled());
        tap(proceed);
        assertEquals(R.id.mainFragment, at(activity));
        assertEquals(R.id.mainFragment, at(launch()));
    }

    // With location already given, page three asks only for activity recognition; on the purpose
    // picker, Other with its text typed lets Continue go on.
    @Test
    public void thePurposePickerGoesOnWithOtherTyped() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        MainActivity activity = toPermissionPage();
        click(activity, R.id.nextButton);
        answer(activity, Manifest.permission.ACTIVITY_RECOGNITION, PackageManager.PERMISSION_GRANTED);
        click(activity, R.id.nextButton);
        tap(row(activity, 11));
        ((EditText) row(activity, 12).findViewById(R.id.edt_purpose)).setText("Deliveries");
        View proceed = activity.findViewById(R.id.btnContinue);
        assertTrue(proceed.isEnabled());
        tap(proceed);
        assertEquals(R.id.mainFragment, at(activity));
    }

    // With activity recognition already given, page one's personal swipe goes straight on to the main screen.
    @Test
    public void thePersonalSwipeSkipsThePermissionPageOnceActivityRecognitionIsGiven() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        assertEquals(R.id.mainFragment, at(toPermissionPage()));
    }

    // A denial with the rationale to show asks again from its dialog; a denial the system will no
    // longer prompt for sends the user to the app's settings page.
    @Test
    public void aDenialShowsTheRationaleThenTheSettingsDialog() throws Exception {
        MainActivity activity = toPermissionPage();
        click(activity, R.id.nextButton);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACTIVITY_RECOGNITION, true);
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        answer(activity, Manifest.permission.ACTIVITY_RECOGNITION, PackageManager.PERMISSION_DENIED);
        confirmDialog();
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACTIVITY_RECOGNITION, false);
        answer(activity, Manifest.permission.ACTIVITY_RECOGNITION, PackageManager.PERMISSION_DENIED);
        confirmDialog();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals(R.id.introPageOnePermissions, at(activity));
    }

    @Test
    public void onboardingRunsFromTheStartToThePermissionPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit().putBoolean("isNewUser", false).commit();
        // Page one reads the activity's display, which Robolectric gives only to activity contexts.
        System.setProperty("robolectric.createActivityContexts", "true");
        MainActivity activity = launch();
        assertEquals(R.id.introFragment, at(activity));
        // The carousel moves on by itself after 5 s; a terms link opens its document.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.pager)).getCurrentItem());
        TextView terms = activity.findViewById(R.id.termsText);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        assertEquals("https://obvivan.com/terms", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        click(activity, R.id.btnGetStarted);
        assertEquals(R.id.introPageOneFragment, at(activity));
        RecyclerView trips = activity.findViewById(R.id.recyclerView);
        assertEquals(2, trips.getAdapter().getItemCount());
        swipe(activity, ItemTouchHelper.RIGHT); // business: the page stays, its list follows
        assertEquals(R.id.introPageOneFragment, at(activity));
        assertEquals(1, trips.getAdapter().getItemCount());
        // The row left is the 3.5 km sample trip: its distance in the user's unit (miles here), one
        // text appearance a character, and its amount in the user's currency.
        View row = trips.findViewHolderForAdapterPosition(0).itemView;
        Spanned distance = (Spanned) ((TextView) row.findViewById(R.id.tvDistance)).getText();
        assertEquals("2.18mi", distance.toString());
        assertEquals(6, distance.getSpans(0, distance.length(), TextAppearanceSpan.class).length);
        assertEquals("$1.32", ((TextView) row.findViewById(R.id.tvAmount)).getText().toString());
        swipe(activity, ItemTouchHelper.LEFT); // personal, activity recognition not given: the permissions
        assertEquals(R.id.introPageOnePermissions, at(activity));
    }

    @After
    public void plainContexts() {
        System.clearProperty("robolectric.createActivityContexts");
    }

    // The fix-permission screen inside the main screen's graph, opened as the home permission
    // warning is to open it, for a returning user.
    private static MainActivity toFixPermission(String... given) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("isNewUser", false).putBoolean("intro_finished", true).commit();
        MainActivity activity = launch();
        assertEquals(R.id.mainFragment, at(activity));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(given);
        Fragment main = ((NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0))
                .getChildFragmentManager().getPrimaryNavigationFragment();
        NavHostFragment tabs = (NavHostFragment) main.getChildFragmentManager().findFragmentById(R.id.navHostFragment);
        tabs.getNavController().navigate(R.id.fixPermissionFragment);
        settle();
        return activity;
    }

    // Its rows ask for activity recognition, then fine location, then background location after
    // the warning; with all three given it goes on to the app's system settings page.
    @Test
    public void fixPermissionRequestsEachAndLeavesOnceAllAreGranted() throws Exception {
        MainActivity activity = toFixPermission();
        click(activity, R.id.firstRow);
        answer(activity, Manifest.permission.ACTIVITY_RECOGNITION, PackageManager.PERMISSION_GRANTED);
        click(activity, R.id.secondRow);
        answer(activity, Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
        confirmDialog();
        answer(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION, PackageManager.PERMISSION_GRANTED);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
    }

    // With every permission given beforehand, its re-check on resume goes on at once.
    @Test
    public void fixPermissionReChecksOnResume() throws Exception {
        toFixPermission(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
    }

    // A denial there shows the rationale, whose OK asks again, then the settings message.
    @Test
    public void fixPermissionDenialShowsTheRationaleThenTheSettingsMessage() throws Exception {
        MainActivity activity = toFixPermission();
        click(activity, R.id.firstRow);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACTIVITY_RECOGNITION, true);
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        answer(activity, Manifest.permission.ACTIVITY_RECOGNITION, PackageManager.PERMISSION_DENIED);
        confirmDialog();
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACTIVITY_RECOGNITION, false);
        answer(activity, Manifest.permission.ACTIVITY_RECOGNITION, PackageManager.PERMISSION_DENIED);
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.fix_permission_activity_settings_message), title.getText().toString());
    }
}
