package com.wellaro.sdk.core.alerts

/**
 * Events describing changes of the alert set.
 */
sealed class AlertEvent {
    /**
     * Alert created.
     * @param alertId - Unique identifier of the alert.
     */
    data class Added(val alertId: Int) : AlertEvent()

    /**
     * Alert removed.
     * @param alertId - Unique identifier of the removed alert.
     */
    data class Removed(val alertId: Int) : AlertEvent()

    /**
     * Alert removed.
     * User accepted the alert.
     * @param alertId - Unique identifier of the removed alert.
     */
    data class Accepted(val alertId: Int) : AlertEvent()

    /**
     * Alert removed.
     * User ignored the alert.
     * @param alertId - Unique identifier of the removed alert.
     */
    data class Ignored(val alertId: Int) : AlertEvent()

    /**
     * Alert removed.
     * The alert was added to the user's dictionary.
     * @param alertId - Unique identifier of the removed alert.
     */
    data class AddedToDictionary(val alertId: Int) : AlertEvent()

    /**
     * Alert round finished.
     * @param revisionId - Id of the revision for which the round completed
     */
    data class RevisionFinished(val revisionId: Int) : AlertEvent()

    /**
     * The alert list cleared entirely
     * @param actionableAlertsCount - How many alerts the list still held when it was cleared.
     */
    data class Reset(val actionableAlertsCount: Int) : AlertEvent()
}
