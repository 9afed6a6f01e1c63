/*
 * Dispatcher event whose invoke only casts the listener to AccountBinding, throwing if it is null
 * or another type.
 */
package app.media2;

import app.dispatch.EventDispatcher;

public final class IntInvoker implements EventDispatcher.Event {
    @Override
    public final void invoke(Object listener) {
        ((AccountBinding) listener).getClass();
    }

    public IntInvoker(AccountBinding.PlayerCallback callback, int fileId) {
    }
}
