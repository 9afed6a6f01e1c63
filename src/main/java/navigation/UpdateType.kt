package navigation

/**
 * States the splash screen's setup flow publishes after its initial state; PlaystoreApp means the
 * app is ready to leave the splash screen.
 */
sealed class UpdateType {
    object PlaystoreApp : UpdateType()
}
