/*
 * Singleton Composer-driven lambda that passes the text "Next" to c0.e3_2.c with the composer, or
 * skips the group when Compose allows.
 */
package keyboard.panel.content

import androidx.compose.runtime.Composer
import c0.e3_2
import kotlin.jvm.internal.Lambda

internal object NextButtonContent : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (((changed and 0xb) xor 0x2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            e3_2.c("Next", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0x6, 0, 0xfffe)
        }
    }
}
