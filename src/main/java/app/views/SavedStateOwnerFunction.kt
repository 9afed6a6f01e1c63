/*
 * Reads the view's tag stored under view_tree_saved_state_registry_owner, as a PermissionManager
 * or null.
 */
package app.views

import android.view.View
import com.wellaro.sdk.R

val get: (View) -> PermissionManager? = {
    it.getTag(R.id.view_tree_saved_state_registry_owner) as? PermissionManager
}
