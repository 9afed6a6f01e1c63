/*
 * Side effects a transition can emit; SetText carries replacement text and range.
 */
package app.store.wiring

sealed interface TextAction {
    data class SetText(val text: String, val selection: IntRange) : TextAction
}
