package app.emoji.picker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Once the keyboard is created: reads the emoji search data in the keyboard's scope. */
class InitializeLaunchAction(private val emojiManager: EmojiManager) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        scope.launch { emojiManager.lorneLioStrategy.init() }
    }
}
