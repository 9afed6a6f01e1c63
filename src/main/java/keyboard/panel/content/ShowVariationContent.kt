/*
 * Composer-driven lambda that hands the shared Next button lambda and a CycleIndexAction over the
 * index and items to c0.c1_2.a, so invoking that action moves the shared index to the next item.
 */
package keyboard.panel.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import c0.c1_2
import kotlin.jvm.internal.Lambda

internal class ShowVariationContent(
    private val index: MutableState<Int>,
    private val items: Array<Any?>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (((changed and 0xb) xor 0x2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A new CycleIndexAction is created on every composition that is not skipped.
            c1_2.a(
                PanelLambdas.nextButtonLambda,
                CycleIndexAction(index, items),
                null,
                null,
                null,
                null,
                0L,
                0L,
                null,
                composer,
                0x6,
                0x1fc,
            )
        }
    }
}
