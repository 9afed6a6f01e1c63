/*
 * Records the outcome of a treatment for a named experiment at a given time.
 */
package experiments2

import treatment.Treatment

interface TreatmentLogger {
    suspend fun logTreatmentResult(name: String, treatment: Treatment, timeMs: Long)
}
