// Stand-in for Firebase Performance Monitoring (not served here), with only the calls the app makes.
// Traces measure their duration on this device; nothing is uploaded.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    /** Creates a trace with the name; it starts when its start() is called. */
    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }

    /** Creates a trace with the name and starts it. */
    public static Trace startTrace(String traceName) {
        Trace trace = new Trace(traceName);
        trace.start();
        return trace;
    }
}
