/*
 * Empty outgoing body singleton reporting zero content length and a fixed name for toString.
 */
package app.media

import net.cytalix.OutgoingBody

object EmptyContent : OutgoingBody.EmptyBody() {
    override val contentLength: Long
        get() = 0L
    override fun toString(): String {
        return "EmptyContent"
    }
}
