/*
 * Starts a batch edit on the current input connection, if one exists; EndBatchEditAction closes
 * it.
 */
package keyboard.input

import co.quavinia.fleksy.core.keyboard.KeyboardHelper

object BeginBatchEditAction : Function1<CommitManager, Unit> {
    override fun invoke(manager: CommitManager) {
        KeyboardHelper.inputConnection?.beginBatchEdit()
    }
}
