/*
 * Holds a text label, with a default, and its view visibility.
 */
package app.experiment

import android.view.View

data class MspellInfo(val text: String = "2.0.227", val visibility: Int = View.VISIBLE)
