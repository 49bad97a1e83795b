// Stand-in for com.google.firebase:firebase-crashlytics (FirebaseCrashlytics), which no public
// registry serves. Keeps the last log lines (with their time since start) and the recorded
// exceptions in memory, as the real SDK keeps them until a report is sent; nothing is sent.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {
    private static final int MAX_LOG_LINES = 64;
    private static FirebaseCrashlytics instance;

    private final long startTime = System.currentTimeMillis();
    public final ArrayDeque<String> logLines = new ArrayDeque<>();
    public final List<Throwable> recordedExceptions = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void log(String message) {
        synchronized (logLines) {
            if (logLines.size() == MAX_LOG_LINES) logLines.removeFirst();
            logLines.addLast((System.currentTimeMillis() - startTime) + " " + message);
        }
    }

    public void recordException(Throwable throwable) {
        synchronized (recordedExceptions) {
            recordedExceptions.add(throwable);
        }
        Log.w("FirebaseCrashlytics", "recorded", throwable);
    }
}
