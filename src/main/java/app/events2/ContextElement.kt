/*
 * A coroutine context element with no data, keyed by its companion object so a lookup by Key finds
 * it.
 */
package app.events2

import kotlin.coroutines.CoroutineContext

class ContextElement: CoroutineContext.Element {

    companion object Key : CoroutineContext.Key<ContextElement>

    override val key: CoroutineContext.Key<ContextElement>
        get() = Key
}
