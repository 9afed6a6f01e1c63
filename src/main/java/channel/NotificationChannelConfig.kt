package channel

/**
 * The notification channels the app posts to.
 */
enum class NotificationChannelConfig {
    WORK_MANAGER_INIT_FAILURE
}
