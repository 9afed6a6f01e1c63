/*
 * Lists where tapping a notification leads: the app's system settings page, or nowhere.
 */
package notification

enum class NotificationDestination {
    APP_SETTINGS, NONE
}
