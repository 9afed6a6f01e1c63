package treatment

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Encodes an [ExperimentName] as its bare name string; the descriptor is generated. */
@Serializer(forClass = ExperimentName::class)
object ExperimentNameSerializer : KSerializer<ExperimentName> {
  
  override fun deserialize(decoder: Decoder): ExperimentName {
    // Reads a bare string rather than the field-1 message of the generated serializer.
    val name = decoder.decodeString()
    return ExperimentName(name)
  }
  
  override fun serialize(encoder: Encoder, value: ExperimentName) {
    encoder.encodeString(value.name)
  }
}
