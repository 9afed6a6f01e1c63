/*
 * Advances a shared Compose state index to the next item, wrapping around.
 */
package keyboard.panel.content

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class CycleIndexAction(
    private val index: MutableState<Int>,
    private val items: Array<Any?>,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // With three items, index 2 becomes (2 + 1) % 3 = 0; an empty array throws
        // ArithmeticException.
        index.value = (index.value + 1) % items.size
    }
}
