/*
 * Reads and writes Treatments for a DataStore as protobuf bytes. When reading or decoding the
 * whole stream fails, the error is logged and rethrown as CorruptionException, the type DataStore
 * treats as unreadable data. Writing encodes the full value on the IO dispatcher, and
 * EMPTY_TREATMENTS is the value used when nothing is stored yet.
 */
package app.treatments2

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.wellaro.infra.ext.logE
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import treatment.Treatments
import java.io.InputStream
import java.io.OutputStream

object TreatmentsSerializer : Serializer<Treatments> {
    override suspend fun readFrom(stream: InputStream): Treatments = try {
        stream.readBytes().let {
            ProtoBuf.decodeFromByteArray<Treatments>(it)
        }
    } catch (e: Exception) {
        logE("unable to load Treatments", throwable = e)
        throw CorruptionException("unable to load Treatments", e)
    }

    override suspend fun writeTo(t: Treatments, stream: OutputStream) {
        withContext(Dispatchers.IO) {
            stream.write(ProtoBuf.encodeToByteArray(t))
        }
    }

    override val defaultValue: Treatments
        get() = Treatments.EMPTY_TREATMENTS
}
