package permission

/** The permissions the floating assistant asks for during its setup. */
enum class PermissionType { NOTIFICATION, ACCESSIBILITY, OVERLAY }
