/*
 * Bus subscriber that forwards only events whose item is in the owner's allowed set, dispatching
 * the event name with code 2.
 */
package app.analytics;

import android.os.Bundle;

import events.EventBus2;

import experiments.Constants;

import registry.IpcChannel;

import util.StringSanitizer;

public final class ForwardingListener implements EventBus2.Subscriber {
    public final EventForwarder owner;

    public ForwardingListener(EventForwarder eventForwarder) {
        owner = eventForwarder;
    }

    @Override
    public final void onEvent(long eventtime, Bundle bundle, String tag, String item) {
        if (!owner.allowedEvents.contains(item)) {
            return;
        }
        Bundle payload = new Bundle();
        // The sent name comes from StringSanitizer.lookup over the two Constants tables, and falls
        // back to the raw item when the lookup returns null.
        String mappedName = StringSanitizer.lookup(item, Constants.SOURCE_NAMES, Constants.TARGET_NAMES);
        payload.putString("events", mappedName != null ? mappedName : item);
        ((IpcChannel) owner.listener).dispatch(2, payload);
    }
}
