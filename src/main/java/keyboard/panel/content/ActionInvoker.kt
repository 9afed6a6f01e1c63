/*
 * Like ActionContent, but also spreads its items array as trailing arguments to cj.b_2.v; when the
 * masked change flags and composer.skipping permit, the group is skipped instead.
 */
package keyboard.panel.content

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class ActionInvoker(
    private val label: String,
    private val tag: String,
    private val items: Array<Any?>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (((changed and 0xb) xor 0x2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            cj.b_2.v(label, tag, composer, *items)
        }
    }
}
