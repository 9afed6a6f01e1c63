package co.quavinia.fleksy.core.languages

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.annotation.Keep
import co.quavinia.fleksy.core.common.amazon.DownloadListener
import co.quavinia.fleksy.core.common.extensions.set.get
import app.utils.deviceContext
import keyboard.input.KeyboardSessionManager
import app.languages.DownloadFilesCallback
import app.languages.LanguageFileSelector
import app.languages.LanguageResourceCallback
import app.languages.LanguageResourceProvider
import java.io.File
import java.io.IOException

/**
 * Helper class providing utility methods for managing keyboard languages within the Fleksy SDK.
 *
 * This object centralizes common language-related operations including adding, removing,
 * switching, and querying language support. All methods safely handle cases when the
 * keyboard controller is unavailable.
 *
 * @see KeyboardSessionManager
 * @see KeyboardLanguage
 * @see LanguageResourceFiles
 */
@Keep
object LanguagesHelper {

  /**
   * Null when no keyboard session exists; every public method then does nothing, returns null or
   * false, or reports null.
   */
  private fun getController(): KeyboardSessionManager? {
    return KeyboardSessionManager.instance
  }

  /**
   * Adds a new language to the user's language list and switches to it.
   *
   * @param keyboardLanguage The [KeyboardLanguage] to add, containing locale and layout information.
   */
  fun addLanguage(keyboardLanguage: KeyboardLanguage) {
    getController()?.let { controller ->
      val language = controller.configuration!!.language
      // Dropping any entry with the same locale before appending keeps one entry per locale and
      // moves the added one to the end.
      val userLanguages = language.userLanguages.filter { it.locale != keyboardLanguage.locale }.plus(keyboardLanguage)

      val newLanguageObj = language.copy(userLanguages = userLanguages)

      // Same rule as userLanguages: one entry per locale, with the added one last.
      val available = language.available.filter { it.locale != keyboardLanguage.locale }.plus(keyboardLanguage)
      // The configuration is replaced before restartSession, so the new session reads the new
      // language lists.
      controller.configuration =
        controller.configuration!!.copy(language = newLanguageObj.copy(available = available))
      controller.apiManager.restartSession(controller.configuration!!, controller.dimensions)

      controller.applyLanguageChange(keyboardLanguage)
    }
  }

  /**
   * Retrieves all available languages with their associated resource files.
   *
   * @param onLanguagesLoaded Callback invoked with a map of locale codes to [LanguageResourceFiles], or `null` if there is no keyboard controller.
   *
   * @see LanguageResourceFiles
   */
  fun availableLanguages(onLanguagesLoaded: (Map<String, LanguageResourceFiles>?) -> Unit) {
    // Without a controller the callback still runs, with null.
    getController()?.let { controller ->
      controller.languageFilesManager.loadLanguageFiles(onLanguagesLoaded)
    } ?: onLanguagesLoaded(null)
  }

  /**
   * Retrieves information about all available language resources.
   *
   * @param completion Optional callback invoked with a map of language codes to [LanguageResource].
   *
   * @see LanguageResource
   */
  fun availableResources(completion: ((Map<String, LanguageResource>?) -> Unit)? = null) {
    // Without a controller the completion is never invoked.
    getController()?.let { controller ->
      controller.languageManager.resourceProvider.loadResources(completion)
    }
  }

  /**
   * Switches the active language
   *
   * @param language The [KeyboardLanguage] to switch to
   */
  fun changeLanguage(language: KeyboardLanguage) {
    getController()?.switchLanguage(language)
  }

  /**
   * Deletes a language and returns the locale of the language that should be displayed after deletion.
   *
   * @param language The locale code of the language to delete.
   * @return The locale code of the language to display after deletion; the current locale if the language is not
   * among the user's languages, the given locale if it could not be deleted, or `null` without a keyboard controller.
   */
  fun deleteLanguage(language: String): String? {
    // Unknown locales return the current locale without deleting anything.
    val controller = getController()
    controller?.let { cont ->
      val deletedLanguage = cont.configuration!!.language.userLanguages.find { it.locale == language }
        ?: return cont.configuration!!.currentLocale

      var nextLanguage: String? = null
      cont.languageManager.let {
        // The only remaining language is never deleted
        if (it.locales.size != 1 || it.locales.elementAt(0) != language) {
          // Both the "temp_" archive and the plain archive for the locale are deleted.
          it.resourceProvider.getArchiveFile(language, "temp_").delete()
          it.resourceProvider.getArchiveFile(language, "").delete()
          // When the deleted language is current, the locale at index 1 becomes next; otherwise
          // the current one stays.
          nextLanguage = if (it.currentLanguage == language) {
            it.locales.elementAt(1)
          } else {
            it.currentLanguage
          }
        }
      }

      // A null nextLanguage means nothing was deleted, so the given locale is returned unchanged.
      nextLanguage?.let { locale ->
        val languageObject = cont.configuration!!.language
        // minus removes the first entry equal in both locale and layout.
        val userLanguages = cont.configuration!!.language.userLanguages.minus(deletedLanguage)

        val finalLanguage =
          languageObject.copy(available = cont.configuration!!.language.available.minus(deletedLanguage), userLanguages = userLanguages)
        cont.configuration = cont.configuration!!.copy(language = finalLanguage)
        cont.onKeyboardCreated()

        cont.selectLanguageByLocale(locale)
        return locale
      }
      return language
    }
    return null
  }

  /**
   * Downloads a language resource from the network.
   *
   * @param language The locale code of the language to download.
   * @param listener Listener notified of the download result.
   */
  fun downloadLanguage(language: String, listener: DownloadListener) {
    getController()?.let { controller ->
      val languageManager = controller.languageManager
      val context = languageManager.context
      // A missing service or active network gives null capabilities, which fails with "No
      // connection".
      val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
      val networkCapabilities = connManager?.getNetworkCapabilities(connManager.activeNetwork)
      val actNw = if (networkCapabilities != null) {
        // Only cellular, Wi-Fi or Ethernet count as connected; any other transport is treated as
        // offline.
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
          networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
          networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
      } else false
      if (actNw) {
        val selector = LanguageFileSelector(language, DownloadFilesCallback(listener, language, languageManager.filesManager))
        languageManager.filesManager.loadLanguageFiles(selector)
      } else {
        listener.onError(Throwable("No connection"))
      }
    }
  }

  /**
   * Checks if the swipe input model is available and ready for use.
   *
   * @return `true` if the swipe model is loaded and ready, `false` otherwise.
   */
  fun isSwipeModelAvailable(): Boolean {
    // Also false when there is no controller, not only when the model is not ready.
    getController()?.let { controller ->
      return controller.apiManager.isSwipeTypingAvailable()
    } ?: return false
  }

  /**
   * Retrieves detailed information about a specific language resource.
   *
   * @param languageCode The locale code of the language to inspect.
   * @param callback Callback invoked with the [LanguageResource] details.
   *
   * @see LanguageResource
   */
  fun languageResourceDetails(languageCode: String, callback: (LanguageResource?) -> Unit) {
    // Without a controller the callback is never invoked.
    getController()?.let { controller ->
      controller.languageManager.resourceProvider.loadResources(LanguageResourceCallback(languageCode, callback))
    }
  }

  /**
   * Returns all locales for which language resources are stored on internal storage or asset library.
   *
   * @param context The Android context used to scan for stored language resources
   * @return A set of locale codes representing the available language resources
   */
  @Throws(IOException::class)
  fun storedLocales(context: Context): Set<String> {
    // Installed archives are looked up in a "Resources" directory under the app's files dir.
    val resourcesDir = File(context.deviceContext.filesDir.absolutePath + File.separator + "Resources")

    // listFiles returns null when the directory is missing, which is treated as no installed
    // locales.
    val installed = resourcesDir.listFiles()?.filter {
      LanguageResourceProvider.isResource(it.name)
    }?.map {
      LanguageResourceProvider.extractLanguage(it.name)
    }
    // Bundled archives come from the "encrypted" assets folder and use the same name rules.
    val assets = context.assets.list("encrypted")?.filter { LanguageResourceProvider.isResource(it) }
      ?.map { LanguageResourceProvider.extractLanguage(it) }

    // The set merges both sources, so a locale bundled and also installed appears once.
    return (assets ?: listOf()).plus(installed ?: listOf()).toSet()
  }

  /**
   * Updates the keyboard layout for a specific language.
   *
   * @param language The updated [KeyboardLanguage] containing the new layout configuration.
   *
   * @see KeyboardLanguage
   */
  fun updateLanguageLayout(language: KeyboardLanguage) {
    getController()?.let { controller ->
      val languageObject = controller.configuration!!.language
      // Entries are replaced in place by locale and order is kept; a locale not in the list is not
      // added.
      val userLanguages = controller.configuration!!.language.userLanguages.map {
        if (it.locale == language.locale) {
          language
        } else {
          it
        }
      }

      val finalLanguage =
        languageObject.copy(userLanguages = userLanguages, available = controller.configuration!!.language.available.map {
          if (it.locale == language.locale) {
            language
          } else {
            it
          }
        })
      controller.configuration = controller.configuration!!.copy(language = finalLanguage)

      // Only the active locale is switched, so its new layout applies at once.
      if (language.locale == controller.configuration!!.currentLocale) {
        controller.switchLanguage(language)
      }
    }
  }
}
