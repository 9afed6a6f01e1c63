package app.suggestions

/** Told when the alert cards' animation has ended, so the top bar can refresh its state. */
interface AnimationEndHandler {
    fun refresh()
}
