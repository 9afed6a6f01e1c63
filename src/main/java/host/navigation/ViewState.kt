/*
 * Visibility states, any of which NavigationEventJob can post as the pending destination.
 */
package host.navigation

sealed class ViewState {
    object Idle : ViewState()

    object Hidden : ViewState()

    object Shown : ViewState()
}
