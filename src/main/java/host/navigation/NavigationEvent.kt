/*
 * Events posted to the view model's UI state: a permission request or a dismissal.
 */
package host.navigation

sealed class NavigationEvent {
    data class RequestPermissions(val type: PermissionType) : NavigationEvent()

    object Dismissed : NavigationEvent()
}
