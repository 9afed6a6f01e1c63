/*
 * Runnable that sends event 1036 for the collector's current callback, then releases the
 * collector's listeners.
 */
package app.media2;

import app.events2.MultiListener;

public final class DelayedTaskRunner implements Runnable {
    public final EventCollector host;

    public DelayedTaskRunner(EventCollector active) {
        this.host = active;
    }

    @Override
    public final void run() {
        EventCollector collector = this.host;
        AccountBinding.PlayerCallback callback = collector.currentCallback();
        collector.sendEvent(callback, 1036, new MultiListener(4, callback));
        // The release happens only after the event has been sent.
        collector.listeners.release();
    }
}
