/*
 * When invoked, sends the stored string through the owner's apiManager as one character.
 */
package keyboard.input

internal class DeferredStringAction(private val owner: KeyboardGestureController, private val emoji: String) : Function0<Unit> {
    override fun invoke() {
        owner.apiManager.sendCharacter(emoji)
    }
}
