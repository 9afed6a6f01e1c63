package keyboard.input

/**
 * The label is fixed at construction and sent to the engine as typed text each time this runs.
 */
class DispatchLabelAction internal constructor(
   private val session: KeyboardSessionManager,
   private val label: String
) : () -> Unit {

   override fun invoke() {
      session.apiManager.sendCharacter(label)
   }
}
