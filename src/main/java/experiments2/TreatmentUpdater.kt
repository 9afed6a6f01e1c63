/*
 * Accepts a new set of treatments and, unlike TreatmentRepository's update, returns nothing.
 */
package experiments2

import treatment.Treatments

interface TreatmentUpdater {
    suspend fun updateTreatments(treatments: Treatments)
}
