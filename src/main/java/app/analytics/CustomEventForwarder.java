/*
 * Keeps the IPC channel that custom events are sent through, and on construction subscribes a
 * CustomEventListener to the given bus.
 */
package app.analytics;

import connector.EventSource;

import events.EventBus2;

import registry.IpcChannel;

public final class CustomEventForwarder {
    public final EventSource.EventListener listener;

    public CustomEventForwarder(EventBus2 eventBus2, IpcChannel eventListener) {
        listener = eventListener;
        eventBus2.register(new CustomEventListener(this));
    }
}
