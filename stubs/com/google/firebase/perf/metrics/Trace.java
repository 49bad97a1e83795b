// Stand-in for com.google.firebase:firebase-perf (Trace), which no public registry serves: times
// the span between start and stop and writes it to the Android log.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public final class Trace {
    private final String name;
    private long startMillis = -1;
    private long durationMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startMillis = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startMillis < 0) {
            Log.w("FirebasePerformance", "Trace '" + name + "' has not been started so unable to stop!");
            return;
        }
        durationMillis = SystemClock.elapsedRealtime() - startMillis;
        Log.d("FirebasePerformance", "trace " + name + ": " + durationMillis + " ms");
    }

    public long getDurationMillis() {
        return durationMillis;
    }
}
