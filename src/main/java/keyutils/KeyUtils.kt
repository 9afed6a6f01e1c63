package keyutils

import co.quavinia.fleksy.core.keyboard.HoverStyle
import com.syntellia.fleksy.api.FLKey
import keys.KeyBounds
import keys.isMagicKey

/** Edges of an engine key on the keyboard panel (its x and y are its centre). */
val FLKey.left: Float get() = KeyBounds.left(this)
val FLKey.top: Float get() = KeyBounds.top(this)
val FLKey.right: Float get() = KeyBounds.right(this)
val FLKey.bottom: Float get() = KeyBounds.bottom(this)

/** The key as a custom hover style sees it, with the labels its popup offers. */
fun FLKey.toHoverKey(labels: Array<String>): HoverStyle.Custom.Key = HoverStyle.Custom.Key(
    x = x,
    y = y,
    width = width,
    height = height,
    label = labelText(),
    hint = hint ?: "",
    labels = labels.toList(),
    isButton = buttonType != com.syntellia.fleksy.api.FleksyAPI.BUTTON_LETTER,
    isMagicButton = isMagicKey(),
    typeId = buttonType,
    keyboardId = keyboardID,
    id = id
)
