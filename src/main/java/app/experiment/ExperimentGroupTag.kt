/*
 * Holds an experiment group label and its view visibility.
 */
package app.experiment

import android.view.View

data class ExperimentGroupTag(val text: String, val visibility: Int = View.VISIBLE)
