package textstore

import kotlinx.coroutines.flow.MutableStateFlow
import usertext.UserTextProvider

/** Keeps the text of the focused field, as the accessibility service last read it. */
class UserTextStore : UserTextProvider {
    override val textFlow = MutableStateFlow("")

    fun update(text: CharSequence?) {
        textFlow.value = text?.toString().orEmpty()
    }
}
