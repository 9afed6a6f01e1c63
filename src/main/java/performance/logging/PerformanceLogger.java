/*
 * Process-wide logger, reached through getInstance, that writes formatted messages to the Android
 * log under the tag FirebasePerformance. Every method does nothing unless the public debugEnabled
 * flag is true, and that flag starts false.
 */
package performance.logging;

import android.util.Log;

import java.util.Locale;

public final class PerformanceLogger {
    /**
     * volatile, so the double-checked locking in getInstance never returns a half-built instance.
     */
    public static volatile PerformanceLogger instance;
    public final CollectionUtils logger;
    public boolean debugEnabled = false;

    public PerformanceLogger() {
        CollectionUtils shared;
        // Locks on the CollectionUtils class, so constructors running at the same time share one
        // lazily created CollectionUtils.
        synchronized (CollectionUtils.class) {
            if (CollectionUtils.sharedInstance == null) {
                CollectionUtils.sharedInstance = new CollectionUtils();
            }
            shared = CollectionUtils.sharedInstance;
        }
        this.logger = shared;
    }

    public static PerformanceLogger getInstance() {
        if (instance == null) {
            synchronized (PerformanceLogger.class) {
                if (instance == null) {
                    instance = new PerformanceLogger();
                }
            }
        }
        return instance;
    }

    public final void logVerbose() {
        if (this.debugEnabled) {
            // Verbose messages are not written out.
        }
    }

    public final void logDebug(String str, Object... args) {
        if (this.debugEnabled) {
            // Debug messages are formatted but not written out.
            String.format(Locale.ENGLISH, str, args);
        }
    }

    public final void logError(String str, Object... args) {
        if (this.debugEnabled) {
            // Locale.ENGLISH keeps number formatting the same whatever the device locale is.
            Log.e("FirebasePerformance", String.format(Locale.ENGLISH, str, args));
        }
    }

    public final void logInfo(String str, Object... args) {
        if (this.debugEnabled) {
            Log.i("FirebasePerformance", String.format(Locale.ENGLISH, str, args));
        }
    }

    public final void logWarning(String str) {
        if (this.debugEnabled) {
            // No formatting here, so a '%' in the message is logged as is rather than read as a
            // format specifier.
            Log.w("FirebasePerformance", str);
        }
    }

    public final void logWarning(String str, Object... args) {
        if (this.debugEnabled) {
            Log.w("FirebasePerformance", String.format(Locale.ENGLISH, str, args));
        }
    }
}
