/*
 * Composer-driven lambda that remembers a variation index starting at 0 and builds two content
 * lambdas sharing it: ShowVariationContent, whose action advances the index, and VariationContent,
 * which passes the item at that index on. Both are handed to c0.h1_2.a with the composer.
 */
package keyboard.panel.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import c0.h1_2
import kotlin.jvm.internal.Lambda
import lg.s_2

internal class EmojiPanelContent(
    private val label: String,
    private val tag: String,
    private val items: Array<Any?>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (((changed and 0xb) xor 0x2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // remember keeps the same state object across recompositions, so the index survives
            // each redraw and a change to it recomposes the code that reads it.
            val variationIndex = remember { mutableStateOf(0) }
            val navigation = s_2.A(composer, -819891175, ShowVariationContent(variationIndex, items))
            val content = s_2.A(composer, -819890235, VariationContent(label, tag, items, variationIndex))
            h1_2.a(
                null,
                null,
                null,
                null,
                null,
                navigation,
                0,
                false,
                null,
                false,
                null,
                0.0f,
                0L,
                0L,
                0L,
                0L,
                0L,
                content,
                composer,
                196608,
                12582912,
                131039,
            )
        }
    }
}
