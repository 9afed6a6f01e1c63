/*
 * Forwards each sent emoji and its variation source to the emoji manager so its usage is recorded;
 * every other activity event is ignored.
 */
package app.keyboard

import co.quavinia.fleksy.core.bus.events.ActivityEvent

internal class EmojiSentHandler(
    private val delegate: KeyboardServiceDelegate,
) : (ActivityEvent) -> Unit {
    override fun invoke(event: ActivityEvent) {
        when (event) {
            is ActivityEvent.EmojiSent -> {
                delegate.emojiManager.updateEmojiUsage(event.emoji, event.variationSource)
            }
            else -> Unit
        }
    }
}
