package datastore

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import com.wellaro.widget.service.ignoredapp.pojo.IgnoredAppsPojo
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf

/** The apps the user told the assistant to stay away from, in a proto DataStore file. */
class IgnoredAppsDataStore(context: Context, scope: CoroutineScope) {
    private val store = DataStoreFactory.create(IgnoredAppsSerializer, scope = scope) {
        File(context.filesDir, "datastore/$FILE_NAME")
    }

    val state: StateFlow<IgnoredAppsPojo> = store.data.stateIn(scope, SharingStarted.Eagerly, IgnoredAppsPojo.EMPTY)

    /** Whether the assistant skips fields of [packageName]: listed and not disabled. */
    fun isIgnored(packageName: String?): Boolean =
        state.value.ignoredAppList.any { it.packageName == packageName && !it.isDisabled }

    suspend fun update(transform: (IgnoredAppsPojo) -> IgnoredAppsPojo) {
        store.updateData { transform(it) }
    }

    private object IgnoredAppsSerializer : Serializer<IgnoredAppsPojo> {
        override val defaultValue: IgnoredAppsPojo get() = IgnoredAppsPojo.EMPTY

        override suspend fun readFrom(input: InputStream): IgnoredAppsPojo = try {
            ProtoBuf.decodeFromByteArray(input.readBytes())
        } catch (e: SerializationException) {
            throw CorruptionException("unable to read the ignored apps", e)
        }

        override suspend fun writeTo(t: IgnoredAppsPojo, output: OutputStream) = output.write(ProtoBuf.encodeToByteArray(t))
    }

    companion object {
        const val FILE_NAME = "ignored_apps.pb"
    }
}
