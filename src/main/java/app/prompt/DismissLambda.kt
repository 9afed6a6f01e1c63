/*
 * Callable that resets the manager's prompt state to Idle when invoked.
 */
package app.prompt

class DismissLambda(val manager: PromptDisplayManager) : Function0<Unit> {

  override operator fun invoke() {
    manager.mutableState.value = PromptState.Idle
  }
}
