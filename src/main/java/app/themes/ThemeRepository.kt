/*
 * Supplies a map of Theme objects that Gson reads from themes/themes.json under the files
 * directory of DimensionUtils.preferencesContext. The map is cached after a successful read. When
 * the themes directory is missing, loadThemes first seeds it with copyAssetTheme for each name in
 * the themes assets. getThemes returns the cache, or falls back to loadThemes.
 */
package app.themes

import android.content.Context
import android.util.Log
import c0.DimensionUtils
import co.quavinia.fleksy.core.themes.models.Theme
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Type

class ThemeRepository(
    private val context: Context,
    val gson: Gson,
) {
    /**
     * Null until loadThemes parses themes.json. A direct call to loadThemes rereads the file and
     * replaces this value.
     */
    private var cachedThemes: Map<String, Theme>? = null

    /** Returns all themes loaded from themes.json, loading lazily on first call. */
    fun getThemes(): Map<String, Theme> {
        return cachedThemes ?: loadThemes()
    }

    fun loadThemes(): Map<String, Theme> {
        // Prepare themes from resources if they don't exist
        val dir = File(DimensionUtils.preferencesContext(context).filesDir, "themes")
        // Seeding runs only when the directory itself is absent. A directory that exists but is
        // missing some files is left untouched.
        if (!dir.exists()) {
            try {
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                // Lists the names directly under the themes asset folder; a null result means
                // nothing is copied.
                val assets = context.assets.list("themes")
                assets?.let { fileNames ->
                    for (fileName in fileNames) copyAssetTheme(fileName)
                }
            } catch (e: FileNotFoundException) {
                // Deletes the partly filled directory so that the next load finds it absent and
                // retries the full copy.
                dir.deleteRecursively()
                Log.e("Theme repository", "Asset file not found: ${e.cause}")
            } catch (e: Exception) {
                dir.deleteRecursively()
                Log.e("Theme repository", "Generic error: ${e.cause}")
            }
        }

        val themes: Map<String, Theme> =
            if (getThemesFile().exists()) {
                // use closes the reader even if parsing fails. A Gson error is outside the try, so
                // it reaches the caller and leaves the cache unchanged.
                getThemesFile().inputStream().reader().buffered().use { reader ->
                    gson.fromJson(reader, THEMES_TYPE)
                }
            } else {
                // A missing themes.json gives an empty map, which is not cached so the next call
                // retries the load.
                return emptyMap()
            }

        cachedThemes = themes
        return themes
    }

    /**
     * Same path that copyAssetTheme writes to for an asset named themes.json.
     */
    fun getThemesFile(): File =
        File(DimensionUtils.preferencesContext(context).filesDir, "themes/themes.json")

    @Throws(IOException::class)
    fun copyAssetTheme(fileName: String) {
        val destFile = File(DimensionUtils.preferencesContext(context).filesDir, "themes/$fileName")
        // An existing file is never overwritten, so a theme already in filesDir keeps its content
        // instead of the asset's.
        if (!destFile.exists()) {
            val inputStream = context.assets.open("themes/$fileName")
            // Both streams are closed by use, even when the copy fails. copyTo moves the data
            // through a 1024-byte buffer.
            inputStream.use { input ->
                FileOutputStream(destFile).use { output ->
                    input.copyTo(output, 1024)
                }
            }
        }
    }

    companion object {
        /**
         * TypeToken keeps the generic Map<String, Theme> type at runtime, so Gson builds Theme
         * values instead of plain maps.
         */
        private val THEMES_TYPE: Type =
            object : TypeToken<Map<String, Theme>>() {}.type
    }
}
