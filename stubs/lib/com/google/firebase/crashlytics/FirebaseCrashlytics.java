// Stand-in for Firebase Crashlytics (not served here), with only the calls the app makes. Reports are
// kept in memory for this process: nothing leaves the device.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /** Non-fatal exceptions recorded so far, oldest first. */
    public final List<Throwable> recordedExceptions = new ArrayList<>();

    /** Custom keys as the latest report would carry them. */
    public final Map<String, String> customKeys = new LinkedHashMap<>();

    private String userId = "";

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void recordException(Throwable throwable) {
        if (throwable != null) recordedExceptions.add(throwable);
    }

    /** Log lines kept for the next report, oldest first. */
    public final List<String> logs = new ArrayList<>();

    public synchronized void log(String message) {
        logs.add(message);
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier == null ? "" : identifier;
    }

    public synchronized String getUserId() {
        return userId;
    }
}
