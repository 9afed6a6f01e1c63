/*
 * Keeps the current experiment treatments in a state flow. They are loaded from a repository when
 * the object is built and again on each fetch, after which the sync component is asked for fresh
 * ones using the stored id and the known experiment names. Reads such as peek, get and isEnabled
 * use the in-memory flow without locking. Every write goes through setTreatments under a mutex,
 * which persists the value and then publishes the stored result and a matching ExperimentState.
 * Incoming treatments and log results are ignored unless their id equals the current one.
 */
package velledex.internal

import experiments2.ExperimentLogger
import experiments2.ExperimentState
import experiments2.ExperimentsRepository
import experiments2.TreatmentRepository
import experiments2.TreatmentSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.yield
import treatment.ExperimentName
import treatment.ExperimentNameList
import treatment.Treatment
import treatment.Treatments
import treatment.activeExperimentsReport
import treatment.getExperience
import treatment.isFetched
import treatment.isGate
import treatment.logged

internal class DefaultVelledexManager(
    private val scope: CoroutineScope,
    private val experimentSet: Set<String>,
    private val treatmentsStorage: TreatmentRepository,
    private val velledexNetwork: TreatmentSync,
    private val platformLogger: ExperimentLogger
) : ExperimentsRepository {

    /**
     * Holds the empty value until the first load finishes, so reads made before then find no
     * experiments.
     */
    internal val treatments: MutableStateFlow<Treatments> =
        MutableStateFlow(Treatments.EMPTY_TREATMENTS)

    /**
     * Makes each storage read or write and the publishing of state and treatments happen as one
     * step, so a load and an update cannot interleave.
     */
    private val treatmentsMutex: Mutex =
        Mutex()

    override val state: MutableStateFlow<ExperimentState> =
        MutableStateFlow(ExperimentState.Idle)

    /**
     * Built on first use from the configured names and sent with every fetch request.
     */
    private val knownExperiences: ExperimentNameList by lazy {
        ExperimentNameList(experimentSet.map { ExperimentName(it) })
    }

    init {
        // The first load runs asynchronously; a failure is only logged, and treatments stay empty.
        scope.launch {
            try {
                loadTreatmentsStorage()
            } catch (e: Exception) {
                onVelledexError(e)
            }
        }
    }

    private fun fetchTreatments() {
        // Judged from the in-memory treatments before the request: if they were fetched before,
        // the state stays Fetched with their time, otherwise it becomes Loading.
        state.value = if (treatments.value.isFetched) {
            ExperimentState.Fetched(treatments.value.lastFetchTimeMs)
        } else {
            ExperimentState.Loading
        }
        platformLogger.debugLog { "fetchTreatments id=`${treatments.value.id}`" }
        // Uses the id current at this moment; responses later come back through updateTreatments,
        // which checks that id.
        velledexNetwork.fetchTreatments(treatments.value.id, knownExperiences)
        platformLogger.debugLog { "fetchTreatments done" }
    }

    private suspend fun loadTreatmentsStorage() {
        treatmentsMutex.withLock {
            val result =
                treatmentsStorage.getTreatments()
            state.value = if (result.isFetched) {
                ExperimentState.Fetched(result.lastFetchTimeMs)
            } else {
                ExperimentState.Idle
            }
            treatments.value = result
        }
    }


    private fun onVelledexError(e: Exception) {
        platformLogger.errorLog(e) { "Error in $this" }
    }

    /**
     * timeMs defaults to 0 and goes into Fetched next to lastFetchTimeMs; only logTreatmentResult
     * passes a real value.
     */
    private suspend fun setTreatments(newTreatments: Treatments, timeMs: Long = 0L) {
        treatmentsMutex.withLock {
            val result =
                treatmentsStorage.updateTreatments(newTreatments)
            state.value = if (result.isFetched) {
                ExperimentState.Fetched(result.lastFetchTimeMs, timeMs)
            } else {
                ExperimentState.Idle
            }
            treatments.value = result
        }
    }

    override fun activeExperimentsReport(): String =
        treatments.value.activeExperimentsReport()

    override fun fetch() {
        scope.launch {
            try {
                loadTreatmentsStorage()
                // Loading first makes the request use the persisted id rather than a stale one in
                // memory.
                fetchTreatments()
            } catch (e: Exception) {
                onVelledexError(e)
            }
        }
    }

    override fun get(experiment: String): String =
        peek(experiment).also {
            // An empty string, which peek also returns for an unknown experiment, skips logging.
            if (it != "") {
                log(experiment)
            }
        }

    override val lastFetchTimeMs: Long get() =
        treatments.value.lastFetchTimeMs

    override fun isEnabled(experiment: String, experience: String): Boolean {
        platformLogger.debugLog { "$experiment $experience ${treatments.value.experimentsMap}" }
        return treatments.value.experimentsMap[experiment]?.let { treatment ->
            treatment.getExperience() == experience
        } ?: false
    }

    override fun isLogged(experiment: String): Boolean =
        treatments.value.experimentsMap[experiment]?.isLogged ?: false

    override fun log(experiment: String) {
        platformLogger.debugLog { "log experiment=$experiment" }
        val treatment = treatments.value.experimentsMap[experiment]
        // Uploads only if the treatment exists, is not already marked logged (a null flag counts
        // as not logged) and is not a gate.
        if (treatment != null && treatment.isLogged != true && !treatment.isGate()) {
            velledexNetwork.uploadLogTreatment(treatments.value.id, treatment)
            platformLogger.debugLog { "log done" }
        } else {
            platformLogger.debugLog { "log: not logging treatment=$treatment" }
        }
    }

    override suspend fun logTreatmentResult(
        id: String,
        treatment: Treatment,
        timeMs: Long
    ) {
        platformLogger.debugLog { "$id $treatment" }
        val treatments = this.treatments.value
        // A result for another id, for example one from before a reset, is dropped.
        if (id != treatments.id) return
        // Only the treatment whose experiment name matches is marked logged; the id and last fetch
        // time are carried over unchanged.
        val remappedTreatments = treatments.treatments.map { t ->
            if (treatment.experimentName.name == t.experimentName.name) {
                t.logged()
            } else {
                t
            }
        }
        setTreatments(
            Treatments(
                lastFetchTimeMs = treatments.lastFetchTimeMs,
                id = treatments.id,
                treatments = remappedTreatments
            ),
            timeMs
        )
        platformLogger.debugLog { "logTreatmentResult done" }
    }

    override fun peek(experiment: String): String {
        platformLogger.debugLog { "$experiment ${treatments.value.experimentsMap[experiment]}" }
        return treatments.value.experimentsMap[experiment]?.getExperience().orEmpty()
    }

    override suspend fun reset(id: String) {
        // Replaces all treatments with a value that has only the new id set, so later updates and
        // log results must carry that id.
        setTreatments(Treatments(id = id))
    }

    override suspend fun updateTreatments(newTreatments: Treatments) {
        platformLogger.debugLog { "updateTreatments=$newTreatments" }
        // Suspends once, so coroutines already queued on the dispatcher can run before the id
        // check.
        yield()
        // This snapshot is read without the mutex and is used both for the id check and for the
        // logged flags.
        val treatments = this.treatments.value
        val id = treatments.id
        if (id != newTreatments.id) {
            platformLogger.debugLog { "updateTreatments: ids don't match `$id` `${newTreatments.id}`" }
            return
        }
        // keep the logged flag of treatments that were already logged
        val remappedTreatments = newTreatments.treatments.map { t ->
            if (treatments.experimentsMap[t.experimentName.name]?.isLogged == true) {
                t.logged()
            } else {
                t
            }
        }
        Treatments(
            lastFetchTimeMs = newTreatments.lastFetchTimeMs,
            id = newTreatments.id,
            treatments = remappedTreatments
        ).let { t ->
            platformLogger.debugLog { "updateTreatments remappedTreatments=$t" }
            setTreatments(t)
        }
        platformLogger.debugLog { "updateTreatments done" }
    }
}
