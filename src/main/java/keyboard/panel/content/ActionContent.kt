/*
 * Composer-driven lambda that passes its stored label and tag to cj.b_2.v, or skips the group when
 * the masked change flags and composer.skipping allow it.
 */
package keyboard.panel.content

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class ActionContent(
    private val label: String,
    private val tag: String,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (((changed and 0xb) xor 0x2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            cj.b_2.v(label, tag, composer)
        }
    }
}
