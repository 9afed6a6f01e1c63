/*
 * Subscriber that packs each accepted bus event into a bundle and dispatches it with code 3 on the
 * owner's IPC channel.
 */
package app.analytics;

import android.os.Bundle;

import events.EventBus2;

import registry.IpcChannel;

public final class CustomEventListener implements EventBus2.Subscriber {
    public final CustomEventForwarder owner;

    public CustomEventListener(CustomEventForwarder customEventForwarder) {
        this.owner = customEventForwarder;
    }

    @Override
    public final void onEvent(long timestamp, Bundle params, String name, String eventId) {
        // Drops the event when name is null or "crash", or when eventId is in
        // ExcludedEvents.NAMES.
        if (name == null || name.equals("crash") || ExcludedEvents.NAMES.contains(eventId)) {
            return;
        } else {
            // The bundle carries eventId under "name", the timestamp in milliseconds, and the
            // caller's params bundle nested under "params".
            Bundle customEventBundle = new Bundle();
            customEventBundle.putString("name", eventId);
            customEventBundle.putLong("timestampInMillis", timestamp);
            customEventBundle.putBundle("params", params);
            ((IpcChannel) owner.listener).dispatch(3, customEventBundle);
        }
    }
}
