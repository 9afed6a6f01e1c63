package theme

import android.content.Context
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import com.wellaro.android.keyboard.R

/**
 * Colours of the top bar's prompts: the keyboard's background behind them and the text on them.
 */
class PromptColorProvider(val context: Context) {

    fun getPromptBackgroundColor(): Int = KeyboardHelper.getBackgroundColor()

    fun getTextColor(dark: Boolean): Int =
        context.getColor(if (dark) R.color.prompt_text_dark else R.color.prompt_text_light)
}
