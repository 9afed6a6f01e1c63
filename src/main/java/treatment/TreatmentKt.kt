package treatment

/** Returns group name of this [Treatment] without a trailing `_1` or `_2` suffix. */
fun Treatment.getExperience(): String =
  if (groupName.endsWith("_1") || groupName.endsWith("_2")) {
    // For example, "blue_2" becomes "blue", while "blue_3" is kept whole.
    groupName.dropLast(n = 2)
  } else {
    groupName
  }

fun Treatment.isGate(): Boolean =
  type == TreatmentType.GATE

/**
 * Returns a copy, and the receiver stays unchanged.
 */
fun Treatment.logged(): Treatment =
  copy(isLogged = true)
