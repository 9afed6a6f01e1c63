// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf needs firebase-config,
// which is not served here): only the members the app calls. Traces are timed on the device and kept
// in memory; nothing is uploaded.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;
import java.util.ArrayList;
import java.util.List;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    /** Traces that were started and stopped, in the order they stopped. */
    public final List<Trace> completedTraces = new ArrayList<>();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName, this);
    }

    public static Trace startTrace(String traceName) {
        Trace trace = INSTANCE.newTrace(traceName);
        trace.start();
        return trace;
    }

    public synchronized void record(Trace trace) {
        completedTraces.add(trace);
    }
}
