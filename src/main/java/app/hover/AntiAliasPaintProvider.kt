/*
 * Supplies fresh anti-aliased Paint instances, usable as a lazy initializer.
 */
package app.hover

import android.graphics.Paint

object AntiAliasPaintProvider : () -> Paint {
    override fun invoke(): Paint {
        return Paint().apply {
            isAntiAlias = true
        }
    }
}
