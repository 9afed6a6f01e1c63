package app.account.transform

import androidx.activity.result.ActivityResultLauncher
import com.wellaro.host.account.AccountViewModel
import com.wellaro.infra.ext.logV
import kotlinx.coroutines.withContext

suspend fun AccountViewModel.logOut(loginLauncher: ActivityResultLauncher<Boolean>) {
    withContext(dispatchers.main()) {
        logV(this, "authManager.logout done")
        googleLogoutProvider.get().logout()
        facebookLogoutProvider.get().logout()

        // Merge the pending words into the stored set of the current language
        val dictionary = userDictionary
        val language = dictionary.preferences.getString("current-language") ?: "en-US"
        val storage = dictionary.storage
        val words = dictionary.pendingWords
        // Set union, so words already stored appear only once.
        val updated = storage.getWords(language) + words
        // Cache and preferences get the same set, so later reads agree.
        storage.cache[language] = updated
        storage.sharedPreferences.edit().putStringSet(language, updated).apply()
        // Cleared only after the merged set is handed to preferences, so pending words are kept
        // until then.
        dictionary.pendingWords.clear()

        logoutUseCase()
        clearSubscription()
        logV(this, "logout launching login activity")
        loginLauncher.launch(true)
    }
}
