/*
 * Exposes a given context as a CoroutineScope that is also Closeable, so closing it cancels that
 * context.
 */
package androidx.lifecycle

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class d_2(val context: CoroutineContext) : Closeable, CoroutineScope {
  override val coroutineContext get() = context
  override fun close() = context.cancel()
}
