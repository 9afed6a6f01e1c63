/*
 * Converts a TreatmentType to and from its lowercase type string, so the encoded value is that
 * string rather than the enum constant name.
 */
package treatment

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes a [TreatmentType] as its lowercase [TreatmentType.type] string.
 */
object TreatmentTypeStringSerializer : KSerializer<TreatmentType> {
  @OptIn(InternalSerializationApi::class)
  override val descriptor: SerialDescriptor = buildSerialDescriptor(
    "com.wellaro.velledex.data.TreatmentType",
    SerialKind.ENUM,
  ) {
    // The descriptor's elements are named after the constants, while the values actually written
    // and read are the lowercase type strings.
    element<Unit>("EXPERIMENT")
    element<Unit>("GATE")
  }

  override fun deserialize(decoder: Decoder): TreatmentType {
    val stringValue = decoder.decodeString()

    // Matching is exact and case-sensitive: "gate" gives GATE, but "GATE" or any other string
    // throws IllegalArgumentException.
    return when (stringValue) {
      TreatmentType.GATE.type -> TreatmentType.GATE
      TreatmentType.EXPERIMENT.type -> TreatmentType.EXPERIMENT
      else -> throw IllegalArgumentException("unknown treatment type")
    }
  }

  override fun serialize(encoder: Encoder, value: TreatmentType) {
    encoder.encodeString(value.type)
  }
}
