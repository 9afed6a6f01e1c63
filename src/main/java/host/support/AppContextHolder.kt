/*
 * Holds a single Context, exposed read-only as context.
 */
package host.support

import android.content.Context

class AppContextHolder(val context: Context)
