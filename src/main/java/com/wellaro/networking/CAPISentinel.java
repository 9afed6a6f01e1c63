/*
 * Tracks in-flight request ids with their start times and, on a handler thread, judges whether
 * requests are stalling, setting state to UNRELIABLE when any id has been in flight over five
 * seconds. addInflightId and removeInflightId update the map under a mutex and post the check
 * runnable. The check reposts itself with a doubling delay while ids remain and resets everything
 * when none do. Scheduling posts to handler, so startOperations or setHandler must run before any
 * id is added.
 */
package com.wellaro.networking;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseLongArray;

import java.util.concurrent.TimeUnit;

public class CAPISentinel {

    private static final String TAG = CAPISentinel.class.getSimpleName();

    private static final long MAX_INFLIGHT_TIME_MILLIS = TimeUnit.SECONDS.toMillis(5);
    private static final long INITIAL_EXPONENTIAL_BACKOFF_MILLIS = TimeUnit.SECONDS.toMillis(1);
    private static final long MAX_EXPONENTIAL_BACKOFF_MILLIS = TimeUnit.SECONDS.toMillis(15);

    /**
     * State of the network reliability
     */
    public enum State {
        RELIABLE, UNRELIABLE
    }

    private final Object mutex = new Object();

    Handler handler;
    /**
     * Maps request id to the wall-clock millis when it was added; guarded by mutex.
     */
    SparseLongArray inflightIdMap = new SparseLongArray();

    private final HandlerThread handlerThread = new HandlerThread("Network-Reliability-Thread");

    private Runnable checkNetworkReliability = new Runnable() {
        @Override
        public void run() {
            synchronized (mutex) {
                for (int i = 0; i < inflightIdMap.size(); i++) {
                    // Elapsed millis since the id was added: an id added 6000 ms ago gives 6000,
                    // over the 5000 limit.
                    long timeOfStart = System.currentTimeMillis() - inflightIdMap.valueAt(i);
                    if (timeOfStart > MAX_INFLIGHT_TIME_MILLIS) {
                        state = State.UNRELIABLE;
                        // Keeps checking with a longer delay while stalled; state stays UNRELIABLE
                        // until a later pass finds no id over the limit.
                        scheduleReliabilityCheck(false);
                        return;
                    }
                }

                // If we don't have inflight requests, or those execute normally, then CAPI is healthy
                state = State.RELIABLE;

                if (inflightIdMap.size() > 0) {
                    scheduleReliabilityCheck(false);
                } else {
                    stopReliabilityChecks();
                }
            }
        }
    };

    volatile State state = State.RELIABLE;
    /**
     * Delay before the next check, in millis, kept between 1000 and 15000.
     */
    long reliabilityRecheckInterval = INITIAL_EXPONENTIAL_BACKOFF_MILLIS;

    public void reset() {
        state = State.RELIABLE;
        reliabilityRecheckInterval = INITIAL_EXPONENTIAL_BACKOFF_MILLIS;

        // reset is also reached from the check runnable while mutex is held; the lock is
        // reentrant, so clearing the map there does not block.
        handler.removeCallbacks(checkNetworkReliability);
        synchronized (mutex) {
            inflightIdMap.clear();
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void startOperations() {
        if (handler == null) {
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    public void addInflightId(int inflightId) {
        synchronized (mutex) {
            inflightIdMap.append(inflightId, System.currentTimeMillis());
            // A check is already pending while other requests are in flight
            if (inflightIdMap.size() == 1) {
                scheduleReliabilityCheck(false);
            }
        }
    }

    public void removeInflightId(int inflightId) {
        synchronized (mutex) {
            inflightIdMap.delete(inflightId);
            // Disable the check when there are no inflight requests
            if (inflightIdMap.size() == 0) {
                stopReliabilityChecks();
            } else {
                // If there are still requests in the queue, then re-schedule the job
                scheduleReliabilityCheck(true);
            }
        }
    }

    public State getNetworkReliabilityState() {
        return state;
    }

    private void scheduleReliabilityCheck(boolean mustBeExactOrSooner) {
        if (mustBeExactOrSooner) {
            reliabilityRecheckInterval = INITIAL_EXPONENTIAL_BACKOFF_MILLIS;
        } else {
            // From the initial 1000, the first delay is already 2000, then 4000, 8000, and 15000
            // once capped.
            reliabilityRecheckInterval = Math.min(2 * reliabilityRecheckInterval, MAX_EXPONENTIAL_BACKOFF_MILLIS);
        }

        // On the handler thread this probe runs while mutex is held, so add and remove calls wait
        // for it.
        if (reliabilityRecheckInterval == MAX_EXPONENTIAL_BACKOFF_MILLIS) {
            // At the maximum backoff, check whether the network connection is lost
            NetworkSentinel.getInstance().checkNetworkLost();
        }

        // Removing first keeps at most one check pending.
        handler.removeCallbacks(checkNetworkReliability);
        handler.postDelayed(checkNetworkReliability, reliabilityRecheckInterval);
    }

    private void stopReliabilityChecks() {
        // reset clears the map, the backoff and the state, and removes any pending check.
        reset();
    }

    public void stopOperations() {
        if (handlerThread != null) {
            // Quits only the internal thread; a handler passed through setHandler keeps its own
            // looper.
            handlerThread.quitSafely();
        }
    }
}
