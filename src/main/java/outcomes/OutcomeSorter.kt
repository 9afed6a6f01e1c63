package outcomes

import com.wellaro.sdk.core.icore.AlertOutcome

/**
 * Order in which the learn-more card lists outcomes: the order it is given, so an outcome the
 * caller moved to the front stays first.
 */
object OutcomeSorter {
    fun sort(outcomes: List<AlertOutcome>): List<AlertOutcome> = outcomes
}
