/*
 * Lists the states of an experiment fetch; Fetched carries the fetch time and a logged time that
 * defaults to zero.
 */
package experiments2

sealed interface ExperimentState {

    data class Fetched(
        val lastFetchTimeMs: Long,
        val loggedTimeMs: Long = 0L,
    ) : ExperimentState

    object Idle : ExperimentState
    object Loading : ExperimentState
    object Failed : ExperimentState
}
