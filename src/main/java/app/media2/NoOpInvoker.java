/*
 * Dispatcher event whose invoke only casts the listener to AccountBinding; construction takes a
 * code, a duration and a callback.
 */
package app.media2;

import app.dispatch.EventDispatcher;

public final class NoOpInvoker implements EventDispatcher.Event {
    @Override
    public final void invoke(Object listener) {
        ((AccountBinding) listener).getClass();
    }

    public NoOpInvoker(int appException, long presentDuration, AccountBinding.PlayerCallback appCallbacks) {
    }
}
