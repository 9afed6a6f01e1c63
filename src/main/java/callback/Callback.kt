/*
 * Listener contract for plain string messages and ThemeBuilderType events.
 */
package callback

import theme.ThemeBuilderType

interface Callback {

    fun onMessage(message: String)

    fun onEvent(event: ThemeBuilderType)
}
