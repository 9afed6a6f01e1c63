/*
 * Keeps a LayoutInflater for a context, with an alert binding and listener that both start null.
 */
package app.view

import android.content.Context
import android.view.LayoutInflater
import app.billing.ui.AlertOptionsBinding

class InflaterHolder(context: Context) {
    val inflater: LayoutInflater = LayoutInflater.from(context)
    var host: AlertOptionsBinding? = null
    var listener: ActionListener? = null
}
