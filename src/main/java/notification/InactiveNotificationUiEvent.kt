package notification

/** What the user did with the inactive reminder. */
enum class InactiveNotificationUiEvent { ACTION_LAUNCH }
