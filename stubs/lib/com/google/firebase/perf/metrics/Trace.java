// Stand-in for Firebase Performance's Trace (not served here): a named span timed with the
// elapsed-time clock.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import com.google.firebase.perf.FirebasePerformance;

public class Trace {
    private final String name;
    private final FirebasePerformance owner;
    private long startMs = -1;
    private long durationMs = -1;

    public Trace(String name, FirebasePerformance owner) {
        this.name = name;
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public void start() {
        if (startMs < 0) {
            startMs = SystemClock.elapsedRealtime();
        }
    }

    public void stop() {
        if (startMs >= 0 && durationMs < 0) {
            durationMs = SystemClock.elapsedRealtime() - startMs;
            owner.record(this);
        }
    }
}
