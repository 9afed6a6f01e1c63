/*
 * Dispatcher event holding an integer mode from its second constructor argument; invoke checks
 * that the listener is a non-null AccountBinding in every mode.
 */
package app.media2;

import app.dispatch.EventDispatcher;

public final class ModeInvoker implements EventDispatcher.Event {
    public final int mode;

    public ModeInvoker(AccountBinding.PlayerCallback callback, int editable) {
        mode = editable;
    }

    @Override
    public final void invoke(Object listener) {
        // Zero and every other mode run the same cast.
        switch (mode) {
            case 0:
                {
                    ((AccountBinding) listener).getClass();
                    return;
                }
            default:
                {
                    ((AccountBinding) listener).getClass();
                    return;
                }
        }
    }
}
