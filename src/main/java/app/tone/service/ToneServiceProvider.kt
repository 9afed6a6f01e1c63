/*
 * Caches one experiments repository for the whole process and returns the same one to every
 * caller.
 */
package app.tone.service

import experiments2.ExperimentLogger
import experiments2.ExperimentsRepository
import experiments2.TreatmentRepository
import experiments2.TreatmentSync
import kotlinx.coroutines.CoroutineScope
import velledex.internal.DefaultVelledexManager

/**
 * Keeps a single [ExperimentsRepository] instance.
 * [internalCreate] is synchronized so that only one instance gets created.
 */
internal object ToneServiceProvider {

    @Volatile
    private var INSTANCE: ExperimentsRepository? = null

    fun create(
        scope: CoroutineScope,
        experimentSet: Set<String>,
        treatmentsStorage: TreatmentRepository,
        velledexNetwork: TreatmentSync,
        platformLogger: ExperimentLogger
    ): ExperimentsRepository {
        // Fast path without locking. Once an instance is stored, later calls return it even if
        // their scope, experiment set or other arguments differ.
        return INSTANCE ?: internalCreate(scope, experimentSet, treatmentsStorage, velledexNetwork, platformLogger)
    }

    @Synchronized
    private fun internalCreate(
        scope: CoroutineScope,
        experimentSet: Set<String>,
        treatments: TreatmentRepository,
        treatmentSync: TreatmentSync,
        logger: ExperimentLogger
    ): ExperimentsRepository {
        // Checked again under the lock, so a thread that waited here gets the repository the first
        // thread stored instead of building another.
        return INSTANCE ?: DefaultVelledexManager(
            scope, experimentSet, treatments, treatmentSync, logger).also {
            INSTANCE = it
        }
    }
}
