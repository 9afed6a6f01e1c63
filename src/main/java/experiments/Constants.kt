package experiments

/**
 * Shared constants of the experiment-driven screens.
 */
object Constants {
    /** Placeholder state a flow holds before its first real value. */
    val INITIAL_STATE = Any()
}
