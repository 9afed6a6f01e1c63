/*
 * Holds the event-name filter set and IPC channel that ForwardingListener reads, and registers
 * that listener on the bus at construction.
 */
package app.analytics;

import connector.EventSource;

import events.EventBus2;

import java.util.HashSet;

import registry.IpcChannel;

public final class EventForwarder {
    public final HashSet allowedEvents;
    public final EventSource.EventListener listener;

    public EventForwarder(EventBus2 eventBus2, IpcChannel eventListener) {
        listener = eventListener;
        eventBus2.register(new ForwardingListener(this));
        // The set starts empty.
        allowedEvents = new HashSet();
    }
}
