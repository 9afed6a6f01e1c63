package com.wellaro.host.setup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.language.setup.CurrentImeSetupFragment
import app.language.setup.SetupEnableImeFragment
import app.language.setup.SetupLanguageFragment
import app.language.setup.SetupReadyFragment
import app.language.setup.ThemeSetupFragment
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
        if (savedInstanceState == null) showStep(viewModel.firstStep()) else step = savedInstanceState.getInt(STATE_STEP, -1)
    }

    /** The step shown in the container. */
    var step = -1

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_STEP, step)
    }

    /** The enable-keyboard step opens the setup again once the keyboard is enabled: it goes on with the first step not done. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        showStep(viewModel.firstStep())
    }

    /** Moves [by] steps on. */
    fun proceed(smoothScroll: Boolean, by: Int) = showStep(step + by)

    private fun showStep(index: Int) {
        val fragment = STEPS[index]?.invoke() ?: return
        step = index
        supportFragmentManager.beginTransaction().replace(R.id.screens_setup_container, fragment).commit()
    }

    companion object {
        private const val STATE_STEP = "step"

        /** The steps' screens by their index (SetupViewModel's steps). */
        private val STEPS: Map<Int, () -> Fragment> = mapOf(
            SetupViewModel.STEP_ENABLE_IME to ::SetupEnableImeFragment,
            SetupViewModel.STEP_CURRENT_IME to ::CurrentImeSetupFragment,
            SetupViewModel.STEP_LANGUAGES to ::SetupLanguageFragment,
            SetupViewModel.STEP_THEME to ::ThemeSetupFragment,
            SetupViewModel.STEP_READY to ::SetupReadyFragment,
        )

        /** Moves the setup [by] steps on. */
        @JvmStatic
        fun show(activity: SetupActivity, smoothScroll: Boolean, by: Int) = activity.proceed(smoothScroll, by)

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
