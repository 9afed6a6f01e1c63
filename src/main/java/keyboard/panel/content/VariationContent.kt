/*
 * Three-argument Composer-driven lambda that ignores its y.w_2 argument and passes label, tag and
 * the item at the current index to cj.b_2.v; reading index.value here ties it to index changes.
 */
package keyboard.panel.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class VariationContent(
    private val label: String,
    private val tag: String,
    private val items: Array<Any?>,
    private val index: MutableState<Int>,
) : Lambda<Unit>(3), Function3<y.w_2, Composer, Int, Unit> {
    override fun invoke(it: y.w_2, composer: Composer, changed: Int) {
        if (((changed and 0x51) xor 0x10) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            cj.b_2.v(label, tag, composer, items[index.value])
        }
    }
}
