package app.account.transform

import androidx.activity.result.ActivityResultLauncher
import com.wellaro.host.account.AccountViewModel
import com.wellaro.infra.ext.logV
import kotlinx.coroutines.withContext

/**
 * What AccountFragment's logout click hands to authManager.logout: once the account is logged
 * out, runs [logOut] with the screen's login launcher. The third argument is the unused
 * completion of the compiled lambda.
 */
class LogOutContinuation(
    private val viewModel: AccountViewModel,
    private val loginLauncher: ActivityResultLauncher<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.logOut(loginLauncher)
}

suspend fun AccountViewModel.logOut(loginLauncher: ActivityResultLauncher<Boolean>) {
    withContext(dispatchers.main()) {
        logV(this, "authManager.logout done")
        googleLogoutProvider.get().logout()
        facebookLogoutProvider.get().logout()

        // Merge the pending words into the stored set of the current language
        val dictionary = onlineDictionaryRepository
        val language = dictionary.storage.getString("current-language") ?: "en-US"
        val storage = dictionary.userDictionaryManager
        val words = dictionary.cachedWords
        // Set union, so words already stored appear only once.
        val updated = storage.getWords(language) + words
        // Cache and preferences get the same set, so later reads agree.
        storage.cache[language] = updated
        storage.sharedPreferences.edit().putStringSet(language, updated).apply()
        // Cleared only after the merged set is handed to preferences, so pending words are kept
        // until then.
        dictionary.cachedWords.clear()

        clearSubscription()
        logV(this, "logout launching login activity")
        loginLauncher.launch(true)
    }
}
