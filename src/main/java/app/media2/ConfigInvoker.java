/*
 * Dispatcher event carrying an integer mode taken from the first constructor argument; invoking it
 * checks the listener's type whichever mode is set.
 */
package app.media2;

import app.counters.Counters;

import app.dispatch.EventDispatcher;

public final class ConfigInvoker implements EventDispatcher.Event {
    public final int mode;

    public ConfigInvoker(int buttonTextId, AccountBinding.PlayerCallback callback, Counters credits) {
        this.mode = buttonTextId;
    }

    @Override
    public final void invoke(Object listener) {
        // Both branches cast to AccountBinding, so a null or differently typed listener throws in
        // either mode.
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
