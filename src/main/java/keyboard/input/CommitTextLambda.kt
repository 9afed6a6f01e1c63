package keyboard.input

import kotlin.jvm.internal.Lambda

class CommitTextLambda(
        private val manager: CommitManager
) : Lambda<Unit>(1), (String?) -> Unit {

    /**
     * A null argument is ignored: nothing is committed and the manager is not called.
     */
    override fun invoke(text: String?) {
        text?.let { manager.commitText(it) }
    }
}
