package serializers

import com.google.gson.GsonBuilder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.Json
import wellaro.quill.delta.Delta
import wellaro.quill.gson.AttributesTypeAdapter
import wellaro.quill.gson.DeltaTypeAdapter
import wellaro.quill.gson.OperationTypeAdapter
import wellaro.quill.operation.Operation

/** A Delta as its JSON form ({"ops": [...]}), through the Delta's own Gson adapters. */
object DeltaSerializer : KSerializer<Delta> {
    private val gson = GsonBuilder()
        .registerTypeAdapter(Operation::class.java, OperationTypeAdapter())
        .registerTypeAdapter(Delta::class.java, DeltaTypeAdapter())
        .registerTypeAdapter(AttributesTypeAdapter.attributesListType, AttributesTypeAdapter())
        .create()

    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Delta) {
        (encoder as JsonEncoder).encodeJsonElement(Json.parseToJsonElement(gson.toJson(value, Delta::class.java)))
    }

    override fun deserialize(decoder: Decoder): Delta =
        gson.fromJson((decoder as JsonDecoder).decodeJsonElement().toString(), Delta::class.java)
}
