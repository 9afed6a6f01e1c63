package androidx.lifecycle

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Its queue C is shared with the LifecycleController built in whenStateAtLeastBlock.
 */
class c0_2 : CoroutineDispatcher() {
  val C = DispatchQueue()

  override fun dispatch(context: CoroutineContext, block: Runnable) {
    // Runs the block in place only when no main dispatch is needed and the queue cannot run yet
    if (Dispatchers.Main.immediate.isDispatchNeeded(context) || C.finished || !C.paused) {
      Dispatchers.Main.immediate.dispatch(context, Runnable {
        C.enqueue(block)
      })
    } else {
      // A refused offer is turned into an exception rather than dropping the block.
      if (!C.queue.offer(block)) {
        throw IllegalStateException("cannot enqueue any more runnables")
      }
      C.drainQueue()
    }
  }
  /**
   * True when the main thread needs a dispatch, or when C is paused and not finished.
   */
  override fun isDispatchNeeded(context: CoroutineContext) = Dispatchers.Main.immediate.isDispatchNeeded(context) || !(C.finished || !C.paused)
}
