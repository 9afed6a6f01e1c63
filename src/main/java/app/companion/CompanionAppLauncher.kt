/*
 * Implements CompanionApp by starting MainActivity with an intent that MainActivity.IntentBuilder
 * builds from the given command.
 */
package app.companion

import android.content.Context
import com.wellaro.host.MainActivity
import com.wellaro.infra.activity.CompanionApp
import com.wellaro.infra.activity.CompanionCommand

class CompanionAppLauncher(val context: Context) : CompanionApp {
    override fun openCompanion(command: CompanionCommand) =
        context.startActivity(
            MainActivity.IntentBuilder.createIntent(context, command)
        )
}
