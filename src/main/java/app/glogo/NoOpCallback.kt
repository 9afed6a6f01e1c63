/*
 * A shared function value whose invocation does nothing, for callbacks that need no action.
 */
package app.glogo

object NoOpCallback : () -> Unit {
  override fun invoke() {}
}
