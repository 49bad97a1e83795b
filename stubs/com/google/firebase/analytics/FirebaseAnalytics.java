// Stand-in for com.google.firebase:firebase-analytics (FirebaseAnalytics), which no public registry
// serves. Keeps the events and user properties the app logs in memory, in order, and writes each to
// the Android log; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private static Context owner;

    /** Events logged so far, oldest first: each is the event name and its parameters. */
    public final List<Map.Entry<String, Bundle>> events = new ArrayList<>();
    public final Map<String, String> userProperties = new LinkedHashMap<>();

    private FirebaseAnalytics() {
    }

    /** The SDK's event names that the app logs. */
    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view";
    }

    /** The SDK's parameter names that the app sets. */
    public static final class Param {
        public static final String SCREEN_NAME = "screen_name";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        // One per application, as the SDK keeps one per process.
        Context application = context.getApplicationContext();
        if (instance == null || owner != application) {
            instance = new FirebaseAnalytics();
            owner = application;
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new java.util.AbstractMap.SimpleImmutableEntry<>(name, params));
        }
        Log.d("FirebaseAnalytics", "event " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        synchronized (userProperties) {
            if (value == null) userProperties.remove(name);
            else userProperties.put(name, value);
        }
        Log.d("FirebaseAnalytics", "user property " + name + "=" + value);
    }
}
