/*
 * Runs one of two jobs chosen by the kind code. Kind 0 writes all of EventQueue's pending events
 * to EventStore and swaps in a new empty collection. Any other kind runs the background
 * initializer. Both are skipped while CrashShield flags their class, and their failures go to
 * CrashShield.
 */
package app.analytics2;

import app.crash.CrashShield;

import events.EventCollection;

import startup.BackgroundInitializer;

public final class RefreshTask implements Runnable {
    public final int kind;

    public RefreshTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                if (!CrashShield.isObjectCrashing(EventQueue.class)) {
                    try {
                        EventStore.persistAll(EventQueue.pendingEvents);
                        // The collection is replaced only after persistAll returns, so if
                        // persisting throws, the pending events stay in the queue.
                        EventQueue.pendingEvents = new EventCollection(1);
                    } catch (Throwable e) {
                        CrashShield.handleThrowable(EventQueue.class, e);
                    }
                }
                return;
            default:
                if (!CrashShield.isObjectCrashing(BackgroundInitializer.class)) {
                    try {
                        BackgroundInitializer.INSTANCE.initialize();
                    } catch (Throwable e) {
                        CrashShield.handleThrowable(BackgroundInitializer.class, e);
                    }
                }
                return;
        }
    }
}
