/*
 * Names the permission that a RequestPermissions event asks for.
 */
package host.navigation

enum class PermissionType {
    POST_NOTIFICATIONS,
    RECORD_AUDIO
}
