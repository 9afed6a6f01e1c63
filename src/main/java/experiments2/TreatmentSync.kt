/*
 * Internal contract for fetching treatments for a user's list of experiment names and for
 * uploading a logged treatment.
 */
package experiments2

import treatment.ExperimentNameList
import treatment.Treatment

internal interface TreatmentSync {
    fun fetchTreatments(userId: String, experimentNames: ExperimentNameList)
    fun uploadLogTreatment(userId: String, treatment: Treatment)
}
