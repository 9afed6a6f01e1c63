package com.wellaro.host.setup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.wellaro.android.keyboard.R
import com.wellaro.host.MainActivity

/**
 * The keyboard setup screen that welcome and login lead to; its steps are shown in its container.
 */
class SetupActivity : Hilt_SetupActivity() {

    val viewModel: SetupViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screens_activity_setup)
    }

    companion object {
        /** Opens the setup again; [reuse] brings an open setup screen back instead of a new one. */
        @JvmStatic
        fun createIntent(context: Context, reuse: Boolean): Intent =
            Intent(context, SetupActivity::class.java).apply {
                if (reuse) addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }

        /** Opens the main screen after setup; [clearTask] drops the setup screens behind it. */
        @JvmStatic
        fun newMainActivityIntent(context: Context, clearTask: Boolean): Intent =
            Intent(context, MainActivity::class.java).apply {
                if (clearTask) setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
    }
}
