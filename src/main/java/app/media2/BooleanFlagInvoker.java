/*
 * Dispatcher event whose invoke only checks the listener's type, plus a string-joining helper.
 */
package app.media2;

import app.descriptors.Descriptor;

import app.dispatch.EventDispatcher;

public final class BooleanFlagInvoker implements EventDispatcher.Event {
    /**
     * The descriptor is appended through its string form, and a null argument adds the text null.
     */
    public static StringBuilder joinWithValue(String stringMessage, Descriptor startType, String stringType) {
        return new StringBuilder().append(stringMessage).append(startType).append(stringType);
    }

    @Override
    public void invoke(Object listener) {
        ((AccountBinding) listener).getClass();
    }

    public BooleanFlagInvoker(AccountBinding.PlayerCallback callback, boolean delay) {
    }
}
