/*
 * Dispatcher event holding a target object and an integer mode taken from the third constructor
 * argument.
 */
package app.media2;

import app.dispatch.EventDispatcher;

public final class SwitchInvoker implements EventDispatcher.Event {
    public final int mode;
    public final Object target;

    public SwitchInvoker(AccountBinding.PlayerCallback callback, Object destinationFragment, int color) {
        this.mode = color;
        this.target = destinationFragment;
    }

    @Override
    public final void invoke(Object listener) {
        // Mode zero and every other mode run the same cast, so the target is not read here.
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
