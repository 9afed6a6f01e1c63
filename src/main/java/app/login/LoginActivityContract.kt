/*
 * Launch contract for LoginActivity; the Boolean input is ignored when the intent is built.
 */
package app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.wellaro.host.login.LoginActivity

class LoginActivityContract : ActivityResultContract<Boolean, Boolean>() {

    override fun createIntent(context: Context, input: Boolean): Intent {
        return Intent(context, LoginActivity::class.java)
    }

    /**
     * Both OK and CANCELED give true, so only other result codes produce false.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED
    }
}
