package co.quavinia.fleksy.core.api

import keyboard.model.CapitalizationMode
import keyboard.model.CorrectionMode
import keyboard.model.FieldAction
import keyboard.model.PunctuationSpaceMode
import keyboard.model.TextFieldType

/** The editor's settings the typing engine follows, worked out from the EditorInfo. */
data class InputFlags(
    val textFieldType: TextFieldType,
    val correctionMode: CorrectionMode,
    val fieldAction: FieldAction,
    val punctuationSpaceMode: PunctuationSpaceMode,
    val capitalizationMode: CapitalizationMode,
)
