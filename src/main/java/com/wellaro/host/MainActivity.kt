package com.wellaro.host

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.wellaro.android.keyboard.R
import com.wellaro.infra.activity.CompanionCommand

/**
 * The app's main screen after setup: it hosts the main menu.
 */
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screens_activity_main)
    }

    /** Opens the main screen with a companion command, from outside an activity (the keyboard). */
    object IntentBuilder {
        @JvmStatic
        fun createIntent(context: Context, command: CompanionCommand): Intent =
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(EXTRA_COMPANION_COMMAND, command.name)
    }

    companion object {
        /** The command's name, as the rate screen also sends it. */
        const val EXTRA_COMPANION_COMMAND = "COMPANION_COMMAND"
    }
}
