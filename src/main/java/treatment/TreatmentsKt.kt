/*
 * Extensions that report logged experiments and fetch status.
 */
package treatment

fun Treatments.activeExperimentsReport(): String =
  treatments.filter { it.isLogged == true }.joinToString {
    "${it.experimentName.name}=${it.getExperience()}"
  }

/**
 * Zero, the default and the EMPTY_TREATMENTS value, means never fetched.
 */
val Treatments.isFetched: Boolean get() = lastFetchTimeMs > 0
