package keys

import com.syntellia.fleksy.api.FLKey

/** The engine's button type of the magic key (the emoji key beside the space bar). */
const val MAGIC_BUTTON_TYPE = 7

fun FLKey.isMagicKey(): Boolean = buttonType == MAGIC_BUTTON_TYPE

/** The text the key types, "" for keys without a label. */
fun FLKey.keyLabel(): String = labelText()
