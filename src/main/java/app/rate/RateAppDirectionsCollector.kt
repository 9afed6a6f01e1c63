/*
 * Carries out each direction it collects on the given activity. A browser direction opens its URL
 * with a view intent, and a close direction returns to MainActivity with a feedback command. In
 * either case the activity then finishes.
 */
package app.rate

import android.content.Intent
import android.net.Uri
import com.wellaro.host.MainActivity
import com.wellaro.host.rate.RateAppActivity
import com.wellaro.infra.activity.CompanionCommand
import kotlinx.coroutines.flow.FlowCollector

class RateAppDirectionsCollector(
    private val activity: RateAppActivity
) : FlowCollector<RateAppDirection> {

    override suspend fun emit(direction: RateAppDirection) {
        when (direction) {
            is RateAppDirection.BrowserDirection -> {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(direction.url)))
            }

            RateAppDirection.CloseDirection -> {
                // NEW_TASK with CLEAR_TOP brings a running MainActivity forward and clears the
                // activities above it. The extra passes the SHOW_FEEDBACK command by its enum
                // name.
                activity.startActivity(
                    Intent()
                        .setClass(activity, MainActivity::class.java)
                        .addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                        )
                        .putExtra(
                            "COMPANION_COMMAND",
                            CompanionCommand.SHOW_FEEDBACK.name
                        )
                )
            }
        }

        // This runs after either branch, so the screen closes once navigation has started.
        activity.finish()
    }
}
