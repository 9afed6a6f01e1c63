/*
 * Collects interactions, keeping isPressed true while any Press lacks a matching Release or
 * Cancel.
 */
package app.interaction

import androidx.compose.runtime.MutableState

suspend fun InteractionSource.collectIsPressed(isPressed: MutableState<Boolean>) {
    val pressInteractions = mutableListOf<Interaction>()
    interactions.collect(PressedStateCollector(pressInteractions, isPressed))
}
