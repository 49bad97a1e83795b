package com.braterel.obvivan.start;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import app.base.AppComponent;

import com.braterel.obvivan.data.entities.Address;
import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.Source;
import com.braterel.obvivan.data.entities.Trip;

import dagger.hilt.internal.GeneratedComponentManager;

import money.Money;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app: Robolectric creates the application from the manifest, this
 * launches the manifest's launcher activity, lets the main looper settle, prints the navigation
 * destination and the texts on screen, and draws the window into a PNG.
 *
 * -Dreturning=true starts as a user who has signed in before (the settings no longer count the
 * user as new) and has a recorded trip, so the splash routes into the app instead of to sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean returning = Boolean.parseBoolean(System.getProperty("returning", "false"));
        if (returning) {
            // What sign-in leaves behind: the settings no longer count the user as new, and the
            // auth preferences say logged in.
            app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit()
                    .putBoolean("isNewUser", false).commit();
            app.getSharedPreferences("auth_preferences", Context.MODE_PRIVATE).edit()
                    .putBoolean("logged_in", true).commit();
            // and a trip recorded since, stored through the app's own component (off the main
            // thread, as the app writes), which the splash's check asks for before it lets the
            // user past onboarding.
            long start = System.currentTimeMillis() - 3_600_000L;
            Address address = new Address("US", "Austin", "TX", "1 Main St");
            Trip trip = new Trip("returning-1", "Trip 1", new DateTime(start), new DateTime(start + 1_200_000L),
                    address, address, "_p~iF~ps|U", null, Classification.Unclassified, Source.GPS, null, null,
                    12_000, new Money(0), new Money(0), new Money(0), start, start, false);
            Thread save = new Thread(() -> ((AppComponent) ((GeneratedComponentManager<?>) app).generatedComponent())
                    .getMileageDao().saveTrip(trip, false));
            save.start();
            save.join();
        }

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new AssertionError("The manifest names no launcher activity");
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("app: " + app.getClass().getName() + ", launcher: " + launcher.getName()
                + (returning ? " (returning user)" : " (first run)"));

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        if (activity instanceof FragmentActivity) {
            for (NavHostFragment host : navHosts(((FragmentActivity) activity).getSupportFragmentManager().getFragments(),
                    new ArrayList<>())) {
                NavDestination destination = host.getNavController().getCurrentDestination();
                System.out.println("destination: " + describe(activity, destination));
            }
        }

        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("texts on screen: " + texts);

        int width = decor.getWidth() > 0 ? decor.getWidth() : 720;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1480;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "start.png"));
        if (png.getParentFile() != null) png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png.getAbsolutePath() + " (" + width + "x" + height + ")");
    }

    private static List<NavHostFragment> navHosts(List<Fragment> fragments, List<NavHostFragment> found) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof NavHostFragment) found.add((NavHostFragment) fragment);
            if (fragment.isAdded()) navHosts(fragment.getChildFragmentManager().getFragments(), found);
        }
        return found;
    }

    private static String describe(Activity activity, NavDestination destination) {
        if (destination == null) return "(none)";
        String id;
        try {
            id = activity.getResources().getResourceEntryName(destination.getId());
        } catch (RuntimeException e) {
            id = String.valueOf(destination.getId());
        }
        return id + " " + destination.getDisplayName()
                + (destination.getLabel() != null ? " \"" + destination.getLabel() + "\"" : "");
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
