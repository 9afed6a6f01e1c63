/*
 * Sends log lines and assertion-style reports to Firebase Crashlytics through static methods, and
 * the private constructor keeps callers from creating instances. The four level methods (debug,
 * info, warn, error) append only the message text to the Crashlytics log, and isTest silences
 * them. Each named assertion method instead wraps its message in an AssertionError and records it
 * as a non-fatal exception. No method reads the TAG parameter.
 */
package com.wellaro.logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Logger {
    /**
     * When true, the level methods return before touching Crashlytics; the assertion methods
     * ignore this flag and still call FirebaseCrashlytics.getInstance().
     */
    public static boolean isTest;

    private Logger() {
    }

    /**
     * Has the same body as info, warn and error, so the log level is not carried into Crashlytics.
     */
    public static void debug(String TAG, String message) {
        if (isTest) {
            return;
        }
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void info(String TAG, String message) {
        if (isTest) {
            return;
        }
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void timeDiff(String TAG, long time) {

    }

    public static void error(String TAG, String message) {
        if (isTest) {
            return;
        }
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void warn(String TAG, String message) {
        if (isTest) {
            return;
        }
        FirebaseCrashlytics.getInstance().log(message);
    }

    /**
     * Records the error as a non-fatal report without throwing it, so the caller keeps running;
     * every assertion method below follows the same two steps and differs only in name.
     */
    public static void somethingGoingWrongAssertion(String TAG, String message) {
        AssertionError exception = new AssertionError(message);
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    public static void subtypeListSizeWrong(String TAG, String message) {
        AssertionError exception = new AssertionError(message);
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    public static void performHapticFeedbackFailed(String TAG, String message) {
        AssertionError exception = new AssertionError(message);
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    public static void nonUiHandlerBlockedAssertion(String TAG, String message) {
        AssertionError exception = new AssertionError(message);
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    public static void illegalCodePointAssertion(String TAG, String message) {
        AssertionError exception = new AssertionError(message);
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    public static void unknownReplacementType(String TAG, String message) {
        AssertionError exception = new AssertionError(message);
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    public static void isEligibleForSubNullAssertion(String TAG, String message) {
        AssertionError exception = new AssertionError(message);
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    public static void nullPointerException(String TAG, String message) {
        AssertionError exception = new AssertionError(message);
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    public static void dlocal(String TAG, String message) {

    }

}
