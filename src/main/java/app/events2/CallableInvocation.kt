/*
 * Wraps a Callable so it can be run with call syntax, returning its result.
 */
package app.events2

import java.util.concurrent.Callable

class CallableInvocation(private val callable: Callable<Any?>) {

    operator fun invoke(): Any? = callable.call()
}
