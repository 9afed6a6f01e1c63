/*
 * Dispatcher event that keeps an arbitrary payload from construction; invoke only casts the
 * listener to AccountBinding, failing on null or other types.
 */
package app.media2;

import app.dispatch.EventDispatcher;

public final class PayloadInvoker implements EventDispatcher.Event {
    public final Object payload;

    @Override
    public final void invoke(Object listener) {
        ((AccountBinding) listener).getClass();
    }

    public PayloadInvoker(AccountBinding.PlayerCallback callback, Object payload, long cacheDuration) {
        this.payload = payload;
    }
}
