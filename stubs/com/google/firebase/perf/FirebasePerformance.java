// Stand-in for com.google.firebase:firebase-perf (FirebasePerformance), which no public registry
// serves.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

/**
 * Unlike Firebase, traces made here are only logged and never sent.
 */
public final class FirebasePerformance {
    private static FirebasePerformance instance;

    private FirebasePerformance() {
    }

    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) {
            instance = new FirebasePerformance();
        }
        return instance;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }
}
