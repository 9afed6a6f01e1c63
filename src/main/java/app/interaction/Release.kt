package app.interaction

/**
 * Represents the [Interaction] for releasing a pointer input on a component.
 *
 * @param press the [Press] corresponding to this release
 */
class Release(
    val press: Press
) : Interaction
