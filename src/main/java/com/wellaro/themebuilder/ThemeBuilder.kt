package com.wellaro.themebuilder

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import androidx.navigation.NavController
import app.model.ThemeSelection
import app.model.UserTheme

@Keep
object ThemeBuilder {

    /**
     * One shared listener: each start replaces the previous one, and it stays until clearListener.
     */
    var listener: ThemeListener? = null

    /** The theme builder's navigation, set by ThemeBuilderActivity. */
    lateinit var navController: NavController

    /**
     * Use this key to pass [ThemeSelection] to theme builder UI
     */
    const val EXTRA_CONFIGURATION = "theme-builder-configuration"

    private fun buildIntent(context: Context, configuration: ThemeSelection) =
        Intent(context, ThemeBuilderActivity::class.java).apply {
            // Needed because the context may not be an Activity, and starting an activity from one
            // requires a new task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(EXTRA_CONFIGURATION, configuration)
        }

    internal fun clearListener() {
        listener = null
    }

    /**
     * @param configuration determines which sub-screen to start in.
     * @param listener is required to send theme updates back
     */
    fun start(context: Context, configuration: ThemeSelection, listener: ThemeListener) {
        // Set before launching so the activity's onCreate can already report to it.
        this.listener = listener
        context.startActivity(buildIntent(context, configuration))
    }

    /**
     * Events reported back to the listener
     */
    sealed class ThemeBuilderEvent {
        object Reset : ThemeBuilderEvent()
        data class OutlinesChanged(val outlines: Boolean) : ThemeBuilderEvent()
        data class ThemeSaved(val theme: UserTheme, val edit: Boolean) : ThemeBuilderEvent()
    }

    interface ThemeListener {

        /**
         * @param backupTheme - previous user theme if present
         */
        fun onThemeUpdated(theme: UserTheme, backupTheme: UserTheme?)

        /**
         * Receives events from the UI
         */
        fun onEvent(event: ThemeBuilderEvent)
    }
}
