/*
 * Callback that clears the owner's service input connection; needs an attached service.
 */
package keyboard.input

class InputConnectionClearer(private val owner: KeyboardSessionManager) : () -> Unit {
  override fun invoke() {
    owner.service!!.clearInputConnection()
  }
}
