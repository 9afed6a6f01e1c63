/*
 * Adapts a plain function into a CorruptionHandler by calling it with each CorruptionInfo.
 */
package functional

import e3.CorruptionHandler
import e3.CorruptionInfo

class FunctionAdapter<T: Any>(private val function: (CorruptionInfo) -> T) : CorruptionHandler<T> {

    override fun handle(info: CorruptionInfo): T = function(info)
}
