/*
 * Opens PickLanguageActivity from the setup language fragment with an explicit intent carrying no
 * extras.
 */
package app.language.setup

import android.content.Intent
import com.wellaro.host.setup.PickLanguageActivity

class OpenPickLanguageAction(private val fragment: SetupLanguageFragment) {

    suspend operator fun invoke() {
        fragment.startActivity(Intent(fragment.context, PickLanguageActivity::class.java))
    }
}
