package usertext

import kotlinx.coroutines.flow.Flow

/** The text of the field the user is writing in. */
interface UserTextProvider {
    val textFlow: Flow<String>
}
