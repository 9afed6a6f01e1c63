/*
 * Declares access to experiments: a fetch state flow, checks for whether an experiment is enabled
 * (by default for the "enabled" variant) or logged, value lookups, a report, fetch, reset and
 * logging.
 */
package experiments2

import kotlinx.coroutines.flow.StateFlow

interface ExperimentGate {
    val state: StateFlow<ExperimentState>
    val lastFetchTimeMs: Long
    fun isEnabled(experiment: String, variant: String = GATE_EXPERIENCE): Boolean
    fun isLogged(experiment: String): Boolean
    fun peek(name: String): String
    fun activeExperimentsReport(): String
    fun fetch()
    suspend fun reset(name: String)
    fun get(name: String): String
    fun log(message: String)

    companion object {
        const val GATE_EXPERIENCE = "enabled"
        const val NO_EXPERIENCE = ""
    }
}
