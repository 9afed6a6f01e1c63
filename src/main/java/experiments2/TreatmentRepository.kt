/*
 * Reads stored treatments, and updateTreatments returns a Treatments value after the update.
 */
package experiments2

import treatment.Treatments

interface TreatmentRepository {
    suspend fun getTreatments(): Treatments
    suspend fun updateTreatments(treatments: Treatments): Treatments
}
