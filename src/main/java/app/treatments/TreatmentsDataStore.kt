/*
 * Stores treatments in a DataStore file on the given scope. Reads return the current snapshot.
 * Writes are validated first and then replace the whole value. A corrupt file is reported through
 * logError and reset to the serializer's default.
 */
package app.treatments

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStore
import app.treatments2.TreatmentsSerializer
import experiments2.TreatmentRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import treatment.Treatments

class TreatmentsDataStore(
    private val context: Context,
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
    serializer: Serializer<Treatments> = TreatmentsSerializer,
    private val logError: (Int, Throwable) -> Unit
) : TreatmentRepository {

    /**
     * Lives only in memory for this instance, so it goes back to zero on each new instance; the
     * first corruption reports 0.
     */
    private var corruptionCount: Int = 0
    private val Context.dataStore: DataStore<Treatments> by dataStore(
        fileName = DATA_STORE_NAME,
        serializer = serializer,
        corruptionHandler = ReplaceFileCorruptionHandler {
            // Reports how many corruptions happened before this one, then resets to defaults
            logError(corruptionCount++, it)
            serializer.defaultValue
        },
        scope = scope
    )

    override suspend fun getTreatments(): Treatments {
        // Waits for a single snapshot of the stored value; after a corruption, that is the default
        // value.
        return context.dataStore.data.first()
    }

    override suspend fun updateTreatments(treatments: Treatments): Treatments {
        // Throws IllegalArgumentException before writing, so invalid input leaves the stored
        // treatments unchanged.
        require(Treatments.validateTreatments(treatments.treatments)) { "invalid treatments" }
        // The transform ignores the current value and writes the given treatments wholesale,
        // returning what was stored.
        return context.dataStore.updateData { treatments }
    }

    companion object {
        const val DATA_STORE_NAME = "velledex-treatments"
    }
}
