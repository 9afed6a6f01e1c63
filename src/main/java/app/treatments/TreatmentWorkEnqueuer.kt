/*
 * Carries out treatment sync by scheduling background work instead of running the network calls
 * directly. Each call packs its arguments into work data, builds a one-time network request, and
 * enqueues it under a fixed unique name. The two calls use different policies for work that is
 * already queued.
 */
package app.treatments

import androidx.work.ExistingWorkPolicy
import com.wellaro.infra.work.NetworkRequestBuilder
import com.wellaro.infra.work.WorkScheduler
import com.wellaro.velledex.android.FetchWorker
import com.wellaro.velledex.android.LogWorker
import experiments2.TreatmentSync
import treatment.ExperimentNameList
import treatment.Treatment

class TreatmentWorkEnqueuer(private val workScheduler: WorkScheduler) : TreatmentSync {

    override fun fetchTreatments(id: String, experimentNameList: ExperimentNameList) {
        val data = FetchWorker.workDataOf(id, experimentNameList)
        val request = NetworkRequestBuilder.buildOneTimeForWorker<FetchWorker>(data)
        // With REPLACE, a new fetch cancels any pending fetch, so only the latest id and
        // experiment list are fetched.
        workScheduler.enqueue("FetchWorker", ExistingWorkPolicy.REPLACE, request)
    }

    override fun uploadLogTreatment(id: String, treatment: Treatment) {
        val data = LogWorker.workDataOf(id, treatment)
        val request = NetworkRequestBuilder.buildOneTimeForWorker<LogWorker>(data)
        // With APPEND_OR_REPLACE, uploads queue up behind earlier ones rather than dropping them,
        // and a failed or cancelled chain is restarted instead of blocking new uploads.
        workScheduler.enqueue("LogWorker", ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }

}
