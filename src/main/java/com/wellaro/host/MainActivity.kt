package com.wellaro.host

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import app.permission.PermissionManager
import com.wellaro.android.keyboard.R
import com.wellaro.infra.activity.CompanionCommand
import com.wellaro.tracking.gnar.event.Event
import host.navigation.NavigationEventJob
import host.navigation.NotificationPermissionListener
import host.navigation.ShowSubscriptionJob
import host.navigation.ViewState

/**
 * The app's main screen after setup: its navigation host starts on the main menu. A companion
 * command from the keyboard or the rate screen opens the feedback screen or the premium upsell.
 */
class MainActivity : Hilt_MainActivity() {

    private val viewModel: MainActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screens_activity_main)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionManager.getInstance(this).requestPermissions(
                listOf(Manifest.permission.POST_NOTIFICATIONS), NotificationPermissionListener(false, viewModel))
        }
        if (savedInstanceState == null) runCommand(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        runCommand(intent)
    }

    private fun runCommand(intent: Intent) {
        when (intent.getStringExtra(EXTRA_COMPANION_COMMAND)) {
            CompanionCommand.SHOW_FEEDBACK.name -> NavigationEventJob(viewModel, ViewState.Hidden).run()
            CompanionCommand.SHOW_SUBSCRIPTION.name ->
                ShowSubscriptionJob(Event.PremiumUpsellPlacement.FROM_KEYBOARD, this).show()
        }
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
