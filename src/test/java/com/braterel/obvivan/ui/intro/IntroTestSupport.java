/*
 * Records the names of the analytics events that the onboarding tests cause, and builds the
 * permission store those tests need. A test calls listener() and then analytics(context), which
 * makes this instance the single listener of a new AnalyticsCore. Events that core passes to its
 * listeners end up in events through sendEvent, while the error-handler and user-property
 * callbacks do nothing. permissions() builds a PermissionRepository from the given application,
 * database and analytics, creating the settings, trip, preference and user-property objects it
 * depends on.
 */
package com.braterel.obvivan.ui.intro;

import android.app.Application;
import android.content.Context;

import app.data.GeofencePrefs;
import app.data.SettingsRepository;
import app.flow.CombinedFlowSource;
import app.repositories.CurrencyFormatter;
import com.braterel.obvivan.data.db.Database;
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

import app.analytics.AnalyticsCore;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Analytics that keeps the names of the events sent, for the onboarding tests. */
public final class IntroTestSupport implements AnalyticsListener {
    /**
     * sendEvent fills this in the order events arrive; it is package-private so the tests in this
     * package can read it directly.
     */
    final List<String> events = new ArrayList<>();

    /** The permission store the permission pages persist through, over a database in memory. */
    public static PermissionRepository permissions(Application app, Database database, AnalyticsCore analytics) {
        ActivityTransitionPermission activity = new ActivityTransitionPermission(app);
        BackgroundPermissionChecker location = new BackgroundPermissionChecker(app);
        GeofencePrefs accountStore = new GeofencePrefs(app);
        // This one SettingsRepository backs the currency formatter, both AppPreferences instances
        // and the theme repository, so they all read the same stored settings.
        SettingsRepository settings = new SettingsRepository(app, accountStore, null, new PolylineEncoder(9));
        // One trip repository over the given database feeds both the TripRepository wrapper and
        // TripCounter, so counts come from whatever trips the test stored.
        app.data.TripRepository trips = new app.data.TripRepository(database);
        // It gets the same analytics core, so any user properties set through it reach this
        // listener, whose property methods ignore them.
        SendUserProperties userProperties = new SendUserProperties(analytics, activity, location, new TripRepository(trips),
                new AppPreferences(settings), new TripCounter(trips), new ThemeRepository(app, settings),
                new PremiumRepository(accountStore));
        // location and activity are the same checker instances that were handed to
        // SendUserProperties, so both read the permission state the test grants.
        return new PermissionRepository(new CombinedFlowSource(location, activity),
                new CurrencyFormatter(settings), new AppPreferences(settings), userProperties, app);
    }

    static IntroTestSupport listener() {
        return new IntroTestSupport();
    }

    AnalyticsCore analytics(Context context) {
        // This instance is the list's only element, so the returned core reports only to this
        // recorder.
        return new AnalyticsCore(context, Collections.singletonList(this), "1.0.0");
    }

    /**
     * Only the event's name is kept; the rest of the event is dropped.
     */
    @Override public void sendEvent(AnalyticsEvent event) { events.add(event.name); }
    @Override public void setErrorHandler(Function1<? super Throwable, Unit> handler) { }
    @Override public void setOnceUserProperty(String key, String value) { }
    @Override public void setOnceUserProperty(int value, String key) { }
    @Override public void setUserProperty(String key, String value) { }
    @Override public void setUserProperty(int value, String key) { }
    @Override public void setUserProperty(String key, boolean value) { }
}
