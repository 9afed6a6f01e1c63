package com.wellaro.infra.activity

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/** Starts activities; a registered callback gets their results. */
interface ActivityIntentLauncher {
    fun register(activityResultCallback: ActivityResultCallback<ActivityResult>)

    fun launch(context: Context, input: Intent)
}

/**
 * Starts activities for a result through the caller (an activity or a fragment). register must run
 * before the caller is started, as with registerForActivityResult; without a registration launch
 * only starts the activity.
 */
open class ActivityResultHandler(private val caller: ActivityResultCaller) : ActivityIntentLauncher {
    private var launcher: ActivityResultLauncher<Intent>? = null
    private var lastInput: Intent? = null

    override fun register(activityResultCallback: ActivityResultCallback<ActivityResult>) {
        launcher = caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), activityResultCallback)
    }

    /** The callback also gets the intent that was launched. */
    fun register(callback: (Intent?, ActivityResult) -> Unit) =
        register(ActivityResultCallback { result -> callback(lastInput, result) })

    override fun launch(context: Context, input: Intent) {
        lastInput = input
        launcher?.launch(input) ?: context.startActivity(input)
    }
}

/** An ActivityResultHandler registered by a fragment. */
class FragmentResultHandler(fragment: androidx.fragment.app.Fragment) : ActivityResultHandler(fragment)

/** Screens of the companion app that the keyboard can open. */
enum class CompanionCommand {
    MAIN_MENU, SHOW_FEEDBACK, SHOW_SUBSCRIPTION,
}

interface CompanionApp {
    fun openCompanion(command: CompanionCommand)
}
