/*
 * Runs one of two jobs chosen by the kind code. Kind 0 loads the stored analytics user id. Any
 * other kind tells each registered FeatureLoader listener that loading completed with true, then
 * clears the loader's loading flag, unless CrashShield flags FeatureLoader. Failures in that
 * branch are passed to CrashShield.
 */
package app.analytics2;

import app.crash.CrashShield;

import java.util.Iterator;

import settings.FeatureLoader;

public final class DeferredFlushTask implements Runnable {
    public final int kind;

    public DeferredFlushTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AnalyticsUserIdStore.loadUserId();
                return;
            default:
                if (!CrashShield.isObjectCrashing(FeatureLoader.class)) {
                    try {
                        try {
                            Iterator iterator = FeatureLoader.listeners.iterator();
                            while (iterator.hasNext()) {
                                ((FeatureLoader.Listener) iterator.next()).onComplete(true);
                            }
                        } finally {
                            // The finally clears isLoading even when a listener throws, so the
                            // flag is not left set; the throwable still reaches the outer catch.
                            FeatureLoader.isLoading.set(false);
                        }
                    } catch (Throwable e) {
                        CrashShield.handleThrowable(FeatureLoader.class, e);
                    }
                }
                return;
        }
    }
}
