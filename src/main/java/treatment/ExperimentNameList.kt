/*
 * Wraps a list of experiment names, serialized through ExperimentNameListSerializer instead of
 * generated code.
 */
package treatment

import kotlinx.serialization.Serializable

@Serializable(with = ExperimentNameListSerializer::class)
data class ExperimentNameList(val experimentNames: List<ExperimentName>)
