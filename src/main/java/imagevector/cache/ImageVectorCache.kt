/*
 * Holds ImageVectors with their config flags under any key, referenced weakly so the collector can
 * clear entries.
 */
package imagevector.cache

import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.ref.WeakReference

internal class ImageVectorCache {
    val entries = HashMap<Any, WeakReference<ImageVectorEntry>>()

    internal data class ImageVectorEntry(
        val imageVector: ImageVector,
        val configFlags: Int
    )
}
