package co.quavinia.fleksy.core.keyboard

/** One key of the current layout as handed to an outside swipe decoder: centre, size, label. */
data class KeyData(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
    val label: String,
    val isWordForming: Boolean,
    val id: Int,
) {
    val isButton: Boolean get() = !isWordForming
}
