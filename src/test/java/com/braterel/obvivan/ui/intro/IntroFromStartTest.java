package com.braterel.obvivan.ui.intro;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import com.google.firebase.analytics.FirebaseAnalytics;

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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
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

    // A finger drawn across page one's first sample trip, right or left: ItemTouchHelper moves the
    // row, and SwipeCallback classifies it, only where the row's movement flags let it go.
    private static void swipe(MainActivity activity, int direction) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1480, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        float y = (row.getTop() + row.getBottom()) / 2f, step = direction == ItemTouchHelper.RIGHT ? 60 : -60;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, y, 0));
        for (int i = 1; i <= 6; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 360 + step * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, 360 + step * 6, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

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

    // Page one's two sample trips, each swiped as its flags let it: the first right, then the other left.
    private static void pageOne(MainActivity activity) throws Exception {
        swipe(activity, ItemTouchHelper.RIGHT);
        swipe(activity, ItemTouchHelper.LEFT);
    }

    // A signed-in user with no trip, without activity recognition: through the carousel and page
    // one, to page two, which asks for it.
    private static MainActivity toPermissionPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit().putBoolean("isNewUser", false).commit();
        // Page one reads the activity's display, which Robolectric gives only to activity contexts.
        System.setProperty("robolectric.createActivityContexts", "true");
        MainActivity activity = launch();
        click(activity, R.id.btnGetStarted);
        pageOne(activity);
        return activity;
    }

    // A new user signs in and starts again: the splash sends a signed-in user with no trip through
    // onboarding. Without activity recognition, page one goes to page two, which asks for it and,
    // once it is granted, goes back up to page one by itself; with it given, page one goes to the permission page, which asks
    // for location, then page four and the purpose picker (two presets, Other with its text) lead
    // to the main screen, the choice sent with the click. The next start goes straight to the main
    // screen.
    @Test
    public void aNewUserSignsInAndGoesThroughOnboardingToTheMainScreen() throws Exception {
        System.setProperty("robolectric.createActivityContexts", "true");
        MainActivity activity = launch();
        assertEquals(R.id.loginFragment, at(activity));
        click(activity, R.id.loginButton);
        assertEquals(R.id.mainFragment, at(activity));
        activity = launch();
        click(activity, R.id.btnGetStarted);
        pageOne(activity);
        assertEquals(R.id.introPageTwoFragment, at(activity));
        click(activity, R.id.nextButton);
        answer(activity, Manifest.permission.ACTIVITY_RECOGNITION, PackageManager.PERMISSION_GRANTED);
        assertEquals(R.id.introPageOneFragment, at(activity));
        pageOne(activity);
        assertEquals(R.id.introPageOnePermissions, at(activity));
        click(activity, R.id.nextButton);
        answer(activity, Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
        confirmDialog();
        answer(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION, PackageManager.PERMISSION_GRANTED);
        assertEquals(R.id.transfer_mileage_fragment, at(activity));
        click(activity, R.id.nextButton);
        View proceed = activity.findViewById(R.id.btnContinue);
        assertFalse(proceed.isEnabled());
        tap(row(activity, 1));
        tap(row(activity, 3));
        tap(row(activity, 11));
        ((EditText) row(activity, 12).findViewById(R.id.edt_purpose)).setText("Deliveries");
        tap(proceed);
        assertEquals(R.id.mainFragment, at(activity));
        Bundle choice = FirebaseAnalytics.getInstance(activity).events.stream()
                .filter(e -> e.getKey().equals("purpose_screen_btn_clicked")).findFirst().get().getValue();
        assertEquals("option_1, option_3 / Deliveries", choice.getString("purpose") + " / " + choice.getString("other"));
        assertEquals(R.id.mainFragment, at(launch()));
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
        assertEquals(R.id.introPageTwoFragment, at(activity));
    }

    @Test
    public void onboardingRunsFromTheStartToPageOnesSecondTrip() throws Exception {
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
        swipe(activity, ItemTouchHelper.LEFT); // the first trip goes only right: it stays
        assertEquals(2, trips.getAdapter().getItemCount());
        swipe(activity, ItemTouchHelper.RIGHT); // business: the page stays, its list follows
        assertEquals(R.id.introPageOneFragment, at(activity));
        assertEquals(1, trips.getAdapter().getItemCount());
        // The row left is the 3.7 km sample trip, the one to swipe left: its distance in the user's
        // unit (miles here), one text appearance a character, and its amount in the user's currency.
        View row = trips.findViewHolderForAdapterPosition(0).itemView;
        Spanned distance = (Spanned) ((TextView) row.findViewById(R.id.tvDistance)).getText();
        assertEquals("2.3mi", distance.toString());
        assertEquals(5, distance.getSpans(0, distance.length(), TextAppearanceSpan.class).length);
        assertEquals("$1.32", ((TextView) row.findViewById(R.id.tvAmount)).getText().toString());
    }

    @After
    public void plainContexts() {
        System.clearProperty("robolectric.createActivityContexts");
    }

    // The fix-permission screen inside the main screen's graph, opened as the home permission
    // warning is to open it, for a returning user.
    private static MainActivity toFixPermission() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("isNewUser", false).putBoolean("intro_finished", true).commit();
        MainActivity activity = launch();
        assertEquals(R.id.mainFragment, at(activity));
        Fragment main = ((NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0))
                .getChildFragmentManager().getPrimaryNavigationFragment();
        NavHostFragment tabs = (NavHostFragment) main.getChildFragmentManager().findFragmentById(R.id.navHostFragment);
        tabs.getNavController().navigate(R.id.fixPermissionFragment);
        settle();
        return activity;
    }

    // Its rows ask for activity recognition, then fine location, then background location after
    // the warning; with all three given it goes back to the trips tab (and opens no settings page).
    @Test
    public void fixPermissionRequestsEachAndLeavesOnceAllAreGranted() throws Exception {
        MainActivity activity = toFixPermission();
        click(activity, R.id.firstRow);
        answer(activity, Manifest.permission.ACTIVITY_RECOGNITION, PackageManager.PERMISSION_GRANTED);
        click(activity, R.id.secondRow);
        answer(activity, Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
        confirmDialog();
        answer(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION, PackageManager.PERMISSION_GRANTED);
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        }
        assertNotNull(activity.findViewById(R.id.homeList));
        assertNull(activity.findViewById(R.id.firstRow));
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
