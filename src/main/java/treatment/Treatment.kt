/*
 * Describes one experiment treatment as a protobuf-serializable record. The experiment name and
 * the treatment type go through custom serializers, and fields 6 to 11 may be null.
 */
package treatment

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
data class Treatment(
  
  @ProtoNumber(1)
  @Serializable(with = ExperimentNameSerializer::class)
  val experimentName: ExperimentName,
  
  /** @see [TreatmentType] */
  @ProtoNumber(2)
  @Serializable(with = TreatmentTypeStringSerializer::class)
  val type: TreatmentType,
  
  @ProtoNumber(3)
  private val containerId: String,
  @ProtoNumber(4)
  private val experimentId: String,
  
  /** @see [getExperience] */
  @ProtoNumber(5)
  internal val groupName: String,
  
  @ProtoNumber(6)
  private val isTest: Boolean?,
  
  @ProtoNumber(7)
  private val overrideType: String?,
  
  @ProtoNumber(8)
  private val qualifiedName: String?,
  
  @ProtoNumber(9)
  private val sender: String?,
  @ProtoNumber(10)
  private val userId: Long?,
  
  /** Indicates whether this treatment has been marked as logged. */
  @ProtoNumber(11)
  val isLogged: Boolean? = false,
)
