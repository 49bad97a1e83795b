package com.braterel.obvivan.ui.intro;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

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

import static org.junit.Assert.assertEquals;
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
    @Test
    public void onboardingRunsFromTheStartToThePermissionPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit().putBoolean("isNewUser", false).commit();
        // Page one reads the activity's display, which Robolectric gives only to activity contexts.
        System.setProperty("robolectric.createActivityContexts", "true");
        MainActivity activity = launch();
        assertEquals(R.id.introFragment, at(activity));
        click(activity, R.id.btnGetStarted);
        assertEquals(R.id.introPageOneFragment, at(activity));
        swipe(activity, ItemTouchHelper.RIGHT); // business: the page stays
        assertEquals(R.id.introPageOneFragment, at(activity));
        swipe(activity, ItemTouchHelper.LEFT); // personal, activity recognition not given: the permissions
        assertEquals(R.id.introPageOnePermissions, at(activity));
    }

    @After
    public void plainContexts() {
        System.clearProperty("robolectric.createActivityContexts");
    }

    // The fix-permission screen inside the main screen's graph (opened here as the home permission
    // warning is to open it): with every permission given, its re-check on resume goes on to the
    // app's system settings page.
    @Test
    public void fixPermissionLeavesOnceAllAreGranted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("isNewUser", false).putBoolean("intro_finished", true).commit();
        MainActivity activity = launch();
        assertEquals(R.id.mainFragment, at(activity));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Fragment main = ((NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0))
                .getChildFragmentManager().getPrimaryNavigationFragment();
        NavHostFragment tabs = (NavHostFragment) main.getChildFragmentManager().findFragmentById(R.id.navHostFragment);
        tabs.getNavController().navigate(R.id.fixPermissionFragment);
        settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
    }
}
