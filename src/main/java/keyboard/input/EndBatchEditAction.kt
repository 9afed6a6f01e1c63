/*
 * Closes a batch edit on the current input connection, when one exists.
 */
package keyboard.input

import co.quavinia.fleksy.core.keyboard.KeyboardHelper

object EndBatchEditAction : Function1<CommitManager, Unit> {
    override fun invoke(manager: CommitManager) {
        KeyboardHelper.inputConnection?.endBatchEdit()
    }
}
