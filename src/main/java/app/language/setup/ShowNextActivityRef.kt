/*
 * Starts MainActivity in a fresh task, clearing the task that held the setup activity, and then
 * finishes the setup activity.
 */
package app.language.setup

import android.content.Intent
import com.wellaro.host.MainActivity
import com.wellaro.host.setup.SetupActivity

class ShowNextActivityRef(private val receiver: SetupActivity) : Function0<Unit> {
    override fun invoke() {
        receiver.viewModel.javaClass
        val intent =
            Intent(receiver, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        receiver.startActivity(intent)
        receiver.finish()
    }
}
