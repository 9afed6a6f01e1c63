/*
 * Converts an ExperimentNameList to and from an array of ExperimentName values, each written by
 * ExperimentNameSerializer as a bare string.
 */
package treatment

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Encodes the list as an array of plain experiment names; the descriptor is generated. */
@Serializer(forClass = ExperimentNameList::class)
object ExperimentNameListSerializer : KSerializer<ExperimentNameList> {
  
  /**
   * Decodes the whole array first, then copies it into a list for the data class.
   */
  override fun deserialize(decoder: Decoder): ExperimentNameList {
    val list = decoder.decodeSerializableValue(serializer)
    return ExperimentNameList(list.toList())
  }
  
  override fun serialize(encoder: Encoder, value: ExperimentNameList) {
    encoder.encodeSerializableValue(serializer, value.experimentNames.toTypedArray())
  }
  
  /**
   * ArraySerializer takes the element class so that it can build a typed Array when decoding.
   */
  private val serializer = ArraySerializer(
    ExperimentName::class,
    ExperimentNameSerializer,
  )
}
