/*
 * Shows SetupActivity from the fragment's host activity; the host must be a SetupActivity or the
 * cast throws.
 */
package app.language.setup

import com.wellaro.host.setup.SetupActivity

class ShowSetupActivityAction(private val fragment: SetupLanguageFragment) {

    suspend operator fun invoke() {
        SetupActivity.show(fragment.requireActivity() as SetupActivity, true, 1)
    }
}
