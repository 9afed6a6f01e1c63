/*
 * Holds a fetched treatment list with its fetch time and id, plus a lookup by experiment name.
 */
package treatment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * Wrapper for a list of all treatments
 */
@Serializable
@SerialName("com.wellaro.velledex.data.Treatments")
data class Treatments(
  @ProtoNumber(1)
  val lastFetchTimeMs: Long = 0L,
  @ProtoNumber(2)
  val id: String,
  @ProtoNumber(3)
  val treatments: List<Treatment> = listOf(),
) {
  /**
   * Built once, on first access; if two treatments share a name, the later one wins.
   */
  val experimentsMap by lazy { treatments.associateBy { it.experimentName.name } }

  companion object {
    val EMPTY_TREATMENTS = Treatments(
      0,
      "",
      emptyList()
    )
    /**
     * True only when no two treatments share an experimentName value; an empty list passes.
     */
    fun validateTreatments(treatments: List<Treatment>) = treatments.distinctBy { it.experimentName }.size == treatments.size
  }
}
