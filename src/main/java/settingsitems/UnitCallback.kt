/*
 * A shared do-nothing () -> Unit for callback parameters that need no action.
 */
package settingsitems

object UnitCallback : () -> Unit {
    override fun invoke() {
    }
}
