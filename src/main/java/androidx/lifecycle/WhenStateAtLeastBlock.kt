/*
 * Runs block on a new c0_2 dispatcher paired with a LifecycleController, and requires a parent Job
 * in the caller's context.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

private suspend fun <T> CoroutineScope.whenStateAtLeastBlock(
  lifecycle: Lifecycle,
  minState: Lifecycle.State,
  block: suspend CoroutineScope.() -> T
): T {
  val job = coroutineContext[Job] ?: throw IllegalStateException("when[State] methods should have a parent job")
  val dispatcher = c0_2()
  val controller = LifecycleController(lifecycle, minState, dispatcher.C, job)
  return try {
    withContext(dispatcher, block)
  } finally {
    // Sits in finally, so the controller is finished whether block returns, throws or is
    // cancelled.
    controller.finish()
  }
}
