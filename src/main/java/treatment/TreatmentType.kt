/*
 * Two treatment kinds, each carrying the lowercase string used for its serialized form.
 */
package treatment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.wellaro.velledex.data.TreatmentType")
enum class TreatmentType(val type: String) {
  EXPERIMENT("experiment"),
  GATE("gate")
}
