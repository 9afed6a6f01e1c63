/*
 * Runs the engine's dimension setup from the session's configuration, which must be non-null, and
 * its dimensions.
 */
package keyboard.input

class ApplyConfigurationTask internal constructor(
   private val session: KeyboardSessionManager
) : () -> Unit {

   override fun invoke() {
      session.apiManager.setupDimensions(session.configuration!!, session.dimensions)
   }
}
