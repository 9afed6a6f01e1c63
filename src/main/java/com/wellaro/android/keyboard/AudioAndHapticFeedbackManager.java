package com.wellaro.android.keyboard;

import android.content.Context;
import android.os.Vibrator;

/**
 * The device's vibrator for the legacy settings (missing from the first commit; only the members
 * its callers use), initialized with the legacy settings at the application's start.
 */
public final class AudioAndHapticFeedbackManager {
    private static final AudioAndHapticFeedbackManager sInstance = new AudioAndHapticFeedbackManager();

    private Vibrator mVibrator;

    private AudioAndHapticFeedbackManager() {
    }

    public static AudioAndHapticFeedbackManager getInstance() {
        return sInstance;
    }

    public static void init(final Context context) {
        sInstance.mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public boolean hasVibrator() {
        return mVibrator != null && mVibrator.hasVibrator();
    }

    /** A preview of the chosen duration; nothing for a duration of zero or less. */
    public void vibrate(final long milliseconds) {
        if (mVibrator != null && milliseconds > 0) {
            mVibrator.vibrate(milliseconds);
        }
    }
}
