package com.wellaro.networking;

import android.os.Handler;
import android.os.HandlerThread;
import androidx.annotation.Nullable;

import com.wellaro.logging.Logger;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * This class monitors "inflight" id's, and reports to a listener if a network request stays
 * unanswered for too long. The reliability listener should report this
 * state to the user so they can resolve the issue by fixing their network. Once the user has
 * resolved the issue (connected to another wifi network, etc), this class will prompt the
 * reliability listener to re-check the network and report if the reliability has increased.
 *
 * Functions of this class are generally expected to be called serially (with the exception of
 * {@link #addInflightId(long)} and {@link #removeInflightId(long)} which can run concurrently).
 */
public class NetworkReliabilitySentinel {

    private static final String TAG = NetworkReliabilitySentinel.class.getSimpleName();

    /**
     * A request counts as stale once it has been in flight for more than 5 s. Checks run 2 s
     * apart, so a stale request is seen at the first check after that, up to about 7 s after it
     * was added.
     */
    private static final long MAX_INFLIGHT_TIME_MILLIS = TimeUnit.SECONDS.toMillis(5);
    private static final long RELIABILITY_CHECK_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(2);

    /**
     * The interval is doubled before each recheck is posted, so rechecks wait 2, 4, 8, 15, 15...
     * seconds.
     */
    private static final long INITIAL_EXPONENTIAL_BACKOFF_MILLIS = TimeUnit.SECONDS.toMillis(1);
    private static final long MAX_EXPONENTIAL_BACKOFF_MILLIS = TimeUnit.SECONDS.toMillis(15);

    private Handler handler;
    private final Object mutex = new Object();
    private ReliabilityListener reliabilityListener;
    private final HandlerThread handlerThread = new HandlerThread("Network-Reliability-Thread");
    private final RecheckReliabilityListener recheckReliabilityListener;

    // Reliability value.
    volatile State state = State.RELIABLE;
    /**
     * Reset to the initial value by restart() and whenever the state returns to RELIABLE.
     */
    long reliabilityRecheckInterval = INITIAL_EXPONENTIAL_BACKOFF_MILLIS;

    // Request id -> time the request was added; guarded by mutex.
    Map<Long, Long> inflightIdMap = new LinkedHashMap<>();

    // True while checkNetworkReliability is posted and has not yet run; guarded by mutex.
    private boolean reliabilityCheckPending;

    /**
     * Runs on the handler thread. Every entry is tested, and the first one older than
     * MAX_INFLIGHT_TIME_MILLIS switches the state to UNRELIABLE. With an empty map it only
     * reschedules itself.
     */
    private Runnable checkNetworkReliability = new Runnable() {
        @Override
        public void run() {
            synchronized (mutex) {
                reliabilityCheckPending = false;
                if (inflightIdMap != null) {
                    for (Long inflightId : inflightIdMap.keySet()) {
                        if (inflightId != null) {
                            if (System.currentTimeMillis() - inflightIdMap.get(inflightId) > MAX_INFLIGHT_TIME_MILLIS) {
                                state = State.UNRELIABLE;
                                scheduleReliabilityRecheck();
                                if (reliabilityListener != null) {
                                    reliabilityListener.onNetworkReliabilityChanged(state);
                                }
                                // Returning here skips rescheduling the periodic check, so the
                                // next check is posted by the next addInflightId(). Rechecks keep
                                // running meanwhile.
                                return;
                            }
                            // The listener is told RELIABLE only on a transition from UNRELIABLE,
                            // not on every fresh entry.
                            if (reliabilityListener != null && state != State.RELIABLE) {
                                reliabilityListener.onNetworkReliabilityChanged(State.RELIABLE);
                            }
                            state = State.RELIABLE;
                            stopReliabilityRechecks();
                        }
                    }
                }
                // Keeps the check repeating every 2 s until removeInflightId() empties the map.
                scheduleReliabilityCheck();
            }
        }
    };

    /**
     * Called when a poor connection is detected until something on the network works
     * again, or the network becomes reliable.
     */
    private Runnable recheckReliability = new Runnable() {
        // Reposts itself through scheduleReliabilityRecheck(), which does nothing unless the state
        // is UNRELIABLE. This chain therefore ends once the state returns to RELIABLE.
        @Override
        public void run() {
            if (recheckReliabilityListener != null) {
                if(state == State.UNRELIABLE) {
                    recheckReliabilityListener.onRecheckReliability();
                }
            }
            scheduleReliabilityRecheck();
        }
    };


    public interface ReliabilityListener {
        /**
         * Called when the state of network reliability changes.
         */
        void onNetworkReliabilityChanged(State state);
    }


    public interface RecheckReliabilityListener {
        /**
         * Called when the network reliability is recheck-ed
         */
        void onRecheckReliability();
    }


    /**
     * Creates a sentinel responsible for monitoring network requests.
     *
     * @param reliabilityListener listener to be called about reliability status changes, can be null
     * @param recheckReliabilityListener listener to be called for recheck reliability
     */
    public NetworkReliabilitySentinel(@Nullable ReliabilityListener reliabilityListener, @Nullable RecheckReliabilityListener recheckReliabilityListener) {
        this.reliabilityListener = reliabilityListener;
        this.recheckReliabilityListener = recheckReliabilityListener;
    }


    /** Restarts the network reliability state and exponential backoff time. */
    public void restart() {
        Logger.debug(TAG, "Restarting");
        state = State.RELIABLE;
        reliabilityRecheckInterval = INITIAL_EXPONENTIAL_BACKOFF_MILLIS;
        // A new empty map is assigned. Callbacks already posted stay queued and will read the new
        // map.
        synchronized (mutex) {
            inflightIdMap = new LinkedHashMap<>();
        }
    }


    /** Starts listening for network reliability in a background thread. */
    public void startOperations() {
        // The null check makes repeated calls no-ops. Until this runs, the scheduling methods do
        // nothing, so ids added earlier are stored but not checked.
        if (handler == null) {
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    /** Adds inflight id to track for potential unreliability */
    public void addInflightId(long requestId) {
        synchronized (mutex) {
            inflightIdMap.put(requestId, System.currentTimeMillis());
            Logger.debug(TAG, "Added new inflight request");
            // An add schedules a check only when none is pending, and then cancels any pending recheck.
            if (!reliabilityCheckPending) {
                scheduleReliabilityCheck();
            }
        }
    }


    /** Removes inflight id to remove from unreliability tracking */
    public void removeInflightId(long requestId) {
        synchronized (mutex) {
            inflightIdMap.remove(requestId);
            // Only the periodic check is stopped when the map empties. A pending recheck stays
            // scheduled.
            if (inflightIdMap.size() == 0) {
                Logger.debug(TAG, "No more inflight requests");
                stopReliabilityChecks();
            }
        }
    }


    public State getNetworkReliabilityState() {
        return state;
    }


    /**
     * Replaces any pending reliability check or recheck with a new reliability check
     */
    private void scheduleReliabilityCheck() {
        Logger.debug(TAG, "Scheduling reliability check");
        if (handler != null) {
            handler.removeCallbacks(checkNetworkReliability);
            // Any pending recheck is dropped, so at most one of the two runnables is queued after
            // this call.
            handler.removeCallbacks(recheckReliability);
            handler.postDelayed(checkNetworkReliability, RELIABILITY_CHECK_INTERVAL_MILLIS);
            reliabilityCheckPending = true;
        }
    }


    /**
     * Schedules a reliability recheck while unreliable, doubling the backoff up to its maximum
     */
    private void scheduleReliabilityRecheck() {
        Logger.debug(TAG, "Scheduling reliability recheck");
        if (handler != null && state == State.UNRELIABLE) {
            // Doubling happens before posting and is capped, for example 8 s becomes 15 s, not 16
            // s.
            reliabilityRecheckInterval = Math.min(reliabilityRecheckInterval * 2, MAX_EXPONENTIAL_BACKOFF_MILLIS);
            handler.removeCallbacks(recheckReliability);
            handler.postDelayed(recheckReliability, reliabilityRecheckInterval);
        }
    }


    private void stopReliabilityRechecks() {
        Logger.debug(TAG, "Stopped reliability rechecks");
        reliabilityRecheckInterval = INITIAL_EXPONENTIAL_BACKOFF_MILLIS;
        // The handler is not null-checked. This method is called only from
        // checkNetworkReliability, which runs on the handler.
        handler.removeCallbacks(recheckReliability);
    }


    /**
     * Removes existing reliability checks
     */
    private void stopReliabilityChecks() {
        Logger.debug(TAG, "Stopped reliability checks");
        reliabilityCheckPending = false;
        if (handler != null) {
            handler.removeCallbacks(checkNetworkReliability);
        }
    }


    /**
     * List of network states.
     */
    public enum State {

        /**
         * This is the default state until an inflight network request stays unanswered for
         * too long. Once the user has fixed their connection (switched to a different wifi network)
         * this state will be re-checked.
         */
        RELIABLE,

        /**
         * The user's connection to this service with the current connection is not reliable.
         */
        UNRELIABLE

    }

}
