/*
 * Holds one experiment name, stored as protobuf field 1.
 */
package treatment

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
data class ExperimentName(@ProtoNumber(1) val name: String)
