/*
 * Returns a view's parent when that parent is itself a View, otherwise null.
 */
package app.views

import android.view.View

val getParentView: (View) -> View? = {
    it.parent as? View
}
