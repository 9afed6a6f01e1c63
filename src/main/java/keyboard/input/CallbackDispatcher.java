/*
 * Handles Handler messages in one of two ways, chosen by kind at construction. Kind 0 runs a
 * pending text extraction on an ExtractedTextMonitor using the current input connection. Any other
 * kind passes the message's arg1 to an ActionReceiver, first to prepare and then to dispatch. Both
 * paths report the message as handled.
 */
package keyboard.input;

import android.os.Handler;
import android.os.Message;

import co.quavinia.fleksy.core.keyboard.KeyboardHelper;

// Handler callback whose behaviour is selected by kind.
public final class CallbackDispatcher implements Handler.Callback {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.kind) {
            case 0:
                ExtractedTextMonitor extractedTextMonitor = (ExtractedTextMonitor) this.target;
                if (extractedTextMonitor.flushScheduled) {
                    // The flag is cleared before extracting, so a message that arrives with
                    // nothing scheduled does nothing.
                    extractedTextMonitor.flushScheduled = false;
                    extractedTextMonitor.extractText(KeyboardHelper.getInputConnection(), false);
                }
                return true;
            default:
                actions.ActionReceiver actionReceiver = (actions.ActionReceiver) this.target;
                actionReceiver.getClass();
                actionReceiver.prepare(message.arg1);
                actionReceiver.dispatch(message.arg1);
                return true;
        }
    }
}
