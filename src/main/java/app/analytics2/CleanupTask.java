/*
 * Runs one of two background jobs chosen by the kind code. Kind 0 gathers the distinct application
 * ids of the event queue's pending keys and refreshes the settings for each one. Any other kind
 * starts the one-time initializer, at most once across runs. Each step that touches EventQueue or
 * OneTimeInitializer is skipped while CrashShield flags that class, and any throwable from it goes
 * to CrashShield instead of reaching the caller.
 */
package app.analytics2;

import app.crash.CrashShield;

import bootstrap.OneTimeInitializer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import settings.SettingsRepository;

public final class CleanupTask implements Runnable {
    /**
     * Picks the branch in run(): 0 refreshes settings, and every other value does the one-time
     * start.
     */
    public final int kind;

    public CleanupTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // Collects application ids so that several pairs sharing one id cause a single
                    // refresh; keys (t1,A), (t2,A), (t3,B) give {A, B} and two refresh calls.
                    HashSet set = new HashSet<>();
                    boolean crashing = CrashShield.isObjectCrashing(EventQueue.class);
                    // Starts empty, so when EventQueue is flagged or keys() throws, both loops
                    // below run zero times and nothing is refreshed.
                    Set keys = new HashSet<>();
                    if (!crashing) {
                        try {
                            keys = EventQueue.pendingEvents.keys();
                        } catch (Throwable e) {
                            CrashShield.handleThrowable(EventQueue.class, e);
                        }
                    }
                    for (TokenAppIdPair pair : (Set<TokenAppIdPair>) keys) {
                        set.add(pair.applicationId);
                    }
                    for (String applicationId : (HashSet<String>) set) {
                        SettingsRepository.refresh(applicationId, true);
                    }
                    return;
                }
            default:
                if (!CrashShield.isObjectCrashing(OneTimeInitializer.class)) {
                    try {
                        AtomicBoolean started = OneTimeInitializer.started;
                        // Only the caller that flips the flag from false to true calls start();
                        // later or concurrent runs see true and skip. The flag stays true even if
                        // start() throws.
                        if (started.compareAndSet(false, true)) {
                            OneTimeInitializer.INSTANCE.start();
                        }
                    } catch (Throwable e) {
                        CrashShield.handleThrowable(OneTimeInitializer.class, e);
                    }
                }
                return;
        }
    }
}
