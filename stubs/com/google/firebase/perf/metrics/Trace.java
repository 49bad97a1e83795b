// Stand-in for com.google.firebase:firebase-perf (Trace), which no public registry serves. Measures
// the time between start and stop and writes it to the Android log.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public final class Trace {
    private final String name;
    private long startedAt = -1;
    private long durationMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startedAt < 0) return;
        durationMillis = SystemClock.elapsedRealtime() - startedAt;
        Log.d("FirebasePerformance", "trace " + name + ": " + durationMillis + " ms");
    }

    public long getDurationMillis() {
        return durationMillis;
    }
}
