/*
 * Runs one of two jobs chosen by the kind code. Kind 0 is the timer-driven flush of EventQueue.
 * Any other kind switches integrity checking on and reads its sampling gate. Each job is wrapped
 * in CrashShield checks and handlers for its class.
 */
package app.analytics2;

import app.crash.CrashShield;

import integrity.IntegrityManager;

import ondevice.OnDeviceFeatures;

import sdk.SdkSettings;

import settings.GateKeepers;

public final class IntegrityInitTask implements Runnable {
    public final int kind;

    public IntegrityInitTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                if (!CrashShield.isObjectCrashing(EventQueue.class)) {
                    try {
                        // Clears the scheduled-flush reference whether or not a flush follows.
                        EventQueue.scheduledFlush = null;
                        // With EXPLICIT_ONLY the timer only clears the reference and leaves events
                        // queued for an explicit flush.
                        if (EventsLogger.Options.getFlushBehavior() != FlushBehavior.EXPLICIT_ONLY) {
                            EventQueue.flush(FlushReason.TIMER);
                        }
                    } catch (Throwable e) {
                        CrashShield.handleThrowable(EventQueue.class, e);
                    }
                }
                return;
            default:
                if (!CrashShield.isObjectCrashing(OnDeviceFeatures.class)) {
                    try {
                        // Failures inside this block are reported against IntegrityManager; the
                        // outer OnDeviceFeatures catch only sees throwables raised outside it.
                        if (!CrashShield.isObjectCrashing(IntegrityManager.class)) {
                            try {
                                IntegrityManager.enabled = true;
                                // enabled is set before the gate lookup, so it stays true even if
                                // the lookup throws; sampleEnabled follows the named gate for the
                                // current application id.
                                IntegrityManager.sampleEnabled = GateKeepers.isEnabled("FBSDKFeatureIntegritySample", SdkSettings.getApplicationId(), false);
                            } catch (Throwable e) {
                                CrashShield.handleThrowable(IntegrityManager.class, e);
                            }
                        }
                    } catch (Throwable e) {
                        CrashShield.handleThrowable(OnDeviceFeatures.class, e);
                    }
                }
                return;
        }
    }
}
