package theme

import android.content.Context
import app.themes.ThemeRepository
import c0.DimensionUtils
import co.quavinia.fleksy.core.themes.KeyboardTheme
import co.quavinia.fleksy.core.themes.SystemThemes
import com.google.gson.Gson
import java.io.File

/**
 * The keyboard's themes by key: the system themes and the ones stored in files/themes/themes.json
 * (the bundled themes and those the theme builder saves). [theme] is the theme built for the
 * selected [key]; it is rebuilt by [createTheme] after the stored themes change.
 */
class ThemeCache(private val context: Context, private val gson: Gson) {
    private var themes: Map<String, KeyboardTheme>? = null

    /** Key of the selected theme; null until a theme has been selected. */
    var key: String? = null

    var theme: KeyboardTheme? = null

    /** Reads the stored themes again and rebuilds [theme]. */
    fun reload() {
        themes = null
        theme = createTheme()
    }

    /** Builds the selected theme from the stored themes, null when none is selected or it is gone. */
    fun createTheme(): KeyboardTheme? = key?.let { find(it) }

    fun find(key: String): KeyboardTheme? {
        val all = themes ?: load().also { themes = it }
        return all[key]
    }

    private fun load(): Map<String, KeyboardTheme> {
        val result = LinkedHashMap<String, KeyboardTheme>()
        result[SystemThemes.darkTheme.key] = SystemThemes.darkTheme
        val dir = File(DimensionUtils.preferencesContext(context).filesDir, "themes")
        // Read as the app reads and writes them (its repository also copies the bundled themes in first).
        val stored = runCatching { ThemeRepository(context, gson).loadThemes() }.getOrNull().orEmpty()
        for ((themeKey, entry) in stored) {
            val keyboardTheme = entry.toKeyboardTheme()
            // The background image is stored by name, beside themes.json.
            result[themeKey] = entry.backgroundImage?.let { keyboardTheme.copy(image = File(dir, it)) } ?: keyboardTheme
        }
        return result
    }
}
