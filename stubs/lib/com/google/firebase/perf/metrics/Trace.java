// Stand-in for Firebase Performance's Trace (not served here): a named duration measured with the
// monotonic clock.
package com.google.firebase.perf.metrics;

public class Trace {
    private final String name;
    private long startNanos = -1;
    private long durationNanos = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startNanos = System.nanoTime();
    }

    /** Ends the trace; a trace that was not started, or is already stopped, is left as it is. */
    public void stop() {
        if (startNanos >= 0 && durationNanos < 0) durationNanos = System.nanoTime() - startNanos;
    }

    public String getName() {
        return name;
    }

    /** The measured duration in nanoseconds, -1 while the trace runs. */
    public long getDurationNanos() {
        return durationNanos;
    }
}
