package feedback

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import com.wellaro.widget.ui.settings.accessibilityfeedback.AccessibilityFeedbackPojo
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf

/** The assistant's feedback prompt counts and the time feedback was last shared, in a proto DataStore file. */
class AccessibilityFeedbackDataStore(context: Context, scope: CoroutineScope) {
    val store: DataStore<AccessibilityFeedbackPojo> = DataStoreFactory.create(FeedbackSerializer, scope = scope) {
        File(context.filesDir, "datastore/$FILE_NAME")
    }

    private object FeedbackSerializer : Serializer<AccessibilityFeedbackPojo> {
        override val defaultValue: AccessibilityFeedbackPojo get() = AccessibilityFeedbackPojo.EMPTY

        override suspend fun readFrom(input: InputStream): AccessibilityFeedbackPojo = try {
            ProtoBuf.decodeFromByteArray(input.readBytes())
        } catch (e: SerializationException) {
            throw CorruptionException("unable to read the accessibility feedback", e)
        }

        override suspend fun writeTo(t: AccessibilityFeedbackPojo, output: OutputStream) = output.write(ProtoBuf.encodeToByteArray(t))
    }

    companion object {
        const val FILE_NAME = "accessibility_feedback.pb"
    }
}
