/*
 * Handles theme builder callbacks. Live edits become keyboard themes that are cached in settings
 * and applied at once. A saved theme is converted to a stored Theme, merged into the themes JSON
 * file, reloaded and selected. A reset drops the cache and restores the key ThemeMapper recorded
 * when the builder opened. Every collaborator is reached through the mapper's public fields.
 */
package app.theme

import app.model.UserTheme
import app.theme.ThemeMapper.Companion.toHexColor
import app.theme.ThemeMapper.Companion.toKeyboardTheme
import co.quavinia.fleksy.core.themes.ThemesHelper
import co.quavinia.fleksy.core.themes.models.Theme
import com.wellaro.themebuilder.ThemeBuilder

/**
 * Holds no state of its own; all its effects go through the mapper's settings, repository and
 * theme source.
 */
class ThemeBuilderListener(private val mapper: ThemeMapper) : ThemeBuilder.ThemeListener {
    override fun onThemeUpdated(theme: UserTheme, initialTheme: UserTheme?) {
        val keyboardTheme = theme.toKeyboardTheme()
        val initialKeyboardTheme = initialTheme?.toKeyboardTheme()
        // Caches both themes before applying them; when the builder has no initial theme, the
        // edited one stands for both.
        mapper.settingsManager.cachedTheme = keyboardTheme to (initialKeyboardTheme ?: keyboardTheme)
        // The initial theme is passed on as given, so it may be null here even though the cache
        // always holds a pair.
        ThemesHelper.changeTheme(keyboardTheme, initialKeyboardTheme)
    }

    override fun onEvent(event: ThemeBuilder.ThemeBuilderEvent) {
        when (event) {
            is ThemeBuilder.ThemeBuilderEvent.ThemeSaved -> {
                val repository = mapper.themeRepository
                val userTheme = event.theme
                // The arguments are positional and must follow the Theme constructor order;
                // colours become "#aarrggbb" strings, and optional ones left unset stay null.
                val theme = Theme(
                    userTheme.key,
                    userTheme.background.toHexColor(),
                    userTheme.imageAlpha,
                    userTheme.image?.name,
                    userTheme.preview,
                    userTheme.lettersBackground?.toHexColor(),
                    userTheme.buttonsBackground?.toHexColor(),
                    userTheme.swipeLine?.toHexColor(),
                    userTheme.predictionBarBackground?.toHexColor(),
                    userTheme.predictionAutocorrectBackground?.toHexColor(),
                    userTheme.predictionPressedBackground?.toHexColor(),
                    userTheme.darkKey
                )
                val isEdited = event.edit
                val themesFile = repository.getThemesFile()
                // Creates the folder so the writer can create the file on the first save.
                themesFile.parentFile?.mkdirs()
                // Read before the writer opens: opening it empties the file.
                var themes = repository.getThemes().toMutableMap()
                themesFile.bufferedWriter().use { writer ->
                    if (isEdited) {
                        // toMutableMap keeps insertion order, so an edited theme keeps its place
                        // in the file.
                        themes[theme.key] = theme
                    } else {
                        // A new theme goes in front of the existing ones
                        themes.remove(theme.key)
                        // With stored {a, b}, a new c is written as {c, a, b}; saving b as new
                        // gives {b, a}.
                        themes = mutableMapOf(theme.key to theme).apply { putAll(themes) }
                    }
                    writer.write(repository.gson.toJson(themes))
                }
                // Runs after use has closed the writer, so the repository reads the completed
                // file.
                repository.loadThemes()
                ThemesHelper.reloadThemes()
                mapper.settingsManager.setTheme(event.theme.key)
            }
            is ThemeBuilder.ThemeBuilderEvent.Reset -> {
                mapper.settingsManager.cachedTheme = null
                // If no builder session recorded a key, the selection is left unchanged.
                mapper.pendingThemeKey?.also(mapper.settingsManager::setTheme)
            }
            is ThemeBuilder.ThemeBuilderEvent.OutlinesChanged -> {
                // Stores the builder's outlines value in the first keys toggle; the empty lambda
                // ignores the confirmation result.
                mapper.settingsManager.confirmChange(mapper.themeSource.getFirstKeysToggle(), event.outlines) {}
            }
        }
    }
}
