package keyboard.input

/**
 * The label is fixed at construction and passed to setUserDictionary each time this runs.
 */
class DispatchLabelAction internal constructor(
   private val session: InputSession,
   private val label: String
) : () -> Unit {

   override fun invoke() {
      session.apiManager.setUserDictionary(label)
   }
}
