/*
 * Holds the Android context that the suggestion view uses to look up colors and drawables.
 */
package clipboard

import android.content.Context

internal class ClipboardHost(val context: Context)
