/*
 * Shows one banner prompt at a time in a shared view: login, update soon, update immediate,
 * claimed user or dictionary retry. Each public show method does nothing when promptView is null.
 * Otherwise it records the kind in currentPromptType, styles the view and sets its click handler
 * through an init helper, then makes the view visible and logs it. The recorded kind shapes what
 * happens later: it sets the forced-update intent extra, names the prompt in log messages and
 * decides whether cancelPromptIfNeeded may hide it. The login prompt is throttled by a timestamp
 * stored in private shared preferences.
 */
package com.wellaro.android.keyboard.toppanel.prompts

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.OnSuccessListener
import com.wellaro.aws.downloadDictionaryFromS3
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.login.WellaroKeyboardLoginActivity
import com.wellaro.android.keyboard.settings.Settings
import com.wellaro.android.keyboard.welcome.GetStartedActivity
import com.wellaro.logging.FELoggerService
import com.wellaro.tracking.Tracker
import com.wellaro.utils.FeatureConfig
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * promptView may be null, and then no prompt is ever shown; the init helpers rely on the show
 * methods having checked it first.
 */
class PromptManager(
    val context: Context,
    private val promptView: LinearLayout?
) {
    companion object {
        const val PROMPT_MANAGER_FILE_NAME = "prompt-manager"
        const val KEY_TIME_LOGIN_PROMPT_LAST_SHOWN = "time-of-last-login-prompt"
        /**
         * Boolean intent extra set on every activity launched from a plain prompt; it is true only
         * for the two update kinds.
         */
        const val EXTRA_FORCED_UPDATE = "intent-extra-forced-update"
        private const val DAYS_BETWEEN_SHOWING_LOGIN_PROMPTS = 7
    }

    private val sharedPreferences = context.getSharedPreferences(PROMPT_MANAGER_FILE_NAME,
            Context.MODE_PRIVATE)
    /**
     * -1 means the login prompt has never been shown. This in-memory copy is read once at
     * construction and then written together with the preference.
     */
    private var timeLastLoginPromptShown = sharedPreferences.getLong(
            KEY_TIME_LOGIN_PROMPT_LAST_SHOWN, -1L)
    /**
     * Starts as NONE and is overwritten by each show call; reset does not clear it, so later logs
     * and cancel checks use the last prompt shown.
     */
    private var currentPromptType = PromptType.NONE

    /**
     * A null view counts as not visible.
     */
    private fun isPromptVisible() = promptView?.visibility == View.VISIBLE

    fun showLoginPrompt() {
        // Elapsed time is truncated to whole days. For example, 6 days 23 hours converts to 6,
        // which is below 7, so the prompt is not shown yet.
        if (promptView != null && shouldShowLoginPrompt()) {
            currentPromptType = PromptType.LOGIN
            // 14 is how many trailing characters of the prompt text get bolded.
            initPromptView(R.string.login_prompt_text, 14,
                           WellaroKeyboardLoginActivity::class.java)
            showPrompt()
            // The timestamp is taken after showing, so the seven-day wait starts from this
            // display, not from a click.
            timeLastLoginPromptShown = System.currentTimeMillis()
            sharedPreferences.edit().putLong(KEY_TIME_LOGIN_PROMPT_LAST_SHOWN,
                                             timeLastLoginPromptShown).apply()
        }
    }

    fun showUpdateSoonPrompt() {
        if (promptView != null) {
            currentPromptType = PromptType.UPDATE_SOON
            // Clicking opens GetStartedActivity with the forced-update extra set to true, because
            // UPDATE_SOON counts as an update.
            initPromptView(R.string.update_soon_prompt_text, 17, GetStartedActivity::class.java)
            showPrompt()
        }
    }

    fun showClaimedUserPrompt(onClickListener: View.OnClickListener) {
        if (promptView != null) {
            currentPromptType = PromptType.CLAIMED_USER
            // The formatted text ends with the learn-more string, which becomes the styled part;
            // clicks go to the caller's listener instead of starting an activity.
            initClaimedUserPromptView(R.string.claimed_user_prompt_param,
                                      R.string.claimed_user_learn_more, onClickListener)
            showPrompt()
        }
    }

    fun showUpdateImmediatePrompt() {
        if (promptView != null) {
            currentPromptType = PromptType.UPDATE_IMMEDIATE
            initPromptView(R.string.update_immediate_prompt_text, 17, GetStartedActivity::class.java)
            showPrompt()
        }
    }

    fun showDownloadRetryPrompt(onSuccessListener: OnSuccessListener<Any>, locale: String) {
        if (promptView != null ) {
            currentPromptType = PromptType.DICTIONARY_RETRY
            // Only the last 8 characters are bolded; the locale selects which dictionary file is
            // downloaded on click.
            initDownloadPromptView(R.string.download_dictionary_prompt_text, 8, onSuccessListener, locale)
            showPrompt()
        }
    }

    private fun showPrompt() {
        promptView?.visibility = View.VISIBLE
        // The log text is built from the type key, for example "login prompt shown.".
        FELoggerService.sendPromptLog(context, "INFO", currentPromptType.key + " prompt shown.")
    }

    /**
     * key is the identifier used in the shown and clicked log messages; NONE maps to "empty".
     */
    enum class PromptType(val key: String) {
        CLAIMED_USER("claimed-user"),
        LOGIN("login"),
        UPDATE_SOON("update-soon"),
        UPDATE_IMMEDIATE("update-immediate"),
        DICTIONARY_RETRY("dictionary-retry"),
        NONE("empty");

        fun isUpdate() = when (this) {
            UPDATE_SOON, UPDATE_IMMEDIATE -> true
            else -> false
        }

        /**
         * A claimed-user prompt becomes non-dismissable while the claimed-users experiment is
         * enabled; every other type, NONE included, can be hidden.
         */
        fun isCancelable() = when (this) {
            CLAIMED_USER -> !FeatureConfig.isClaimedUsersExperimentEnabled()
            else -> true
        }
    }

    /**
     * Inits prompt view with given string value and
     * makes the prompt text clickable.
     * @param actionDestination - on click starts next activity
     */
    private fun initPromptView(textRes: Int, clickableStringLength: Int,
                               actionDestination: Class<*>) {
        // The bold span covers the last clickableStringLength characters. For example, a
        // 40-character string with length 14 bolds characters 26 to 40. The string must be at
        // least that long for the span range to be valid.
        val promptString = context.getString(textRes)
        val promptSpannableString = SpannableString(promptString)
        promptSpannableString.setSpan(StyleSpan(Typeface.BOLD),
                                      promptSpannableString.length - clickableStringLength,
                                      promptSpannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The !! holds because every caller checks promptView for null first.
        val loginText = promptView!!.findViewById<TextView>(R.id.prompt_text)
        val dividerLeft: View = promptView.findViewById(R.id.divider_left)
        val dividerRight: View = promptView.findViewById(R.id.divider_right)

        // Theme colors are resolved once, when the prompt is set up. A theme change while the
        // prompt is visible does not restyle it.
        val settings = Settings.getInstance().current
        val darkThemeOn = settings.isDarkThemeOn
        promptView.setBackgroundColor(ContextCompat
                                              .getColor(context, if (darkThemeOn) R.color.key_background_lxx_dark else R.color.key_background_lxx_light))
        loginText.setTextColor(ContextCompat
                                       .getColor(context, if (darkThemeOn) R.color.alert_title_dark else R.color.alert_title_light))
        dividerLeft.setBackgroundColor(ContextCompat
                                               .getColor(context, if (darkThemeOn) R.color.word_suggestion_divider_dark else R.color.word_suggestion_divider_light))

        dividerRight.setBackgroundColor(ContextCompat
                                                .getColor(context, if (!darkThemeOn) R.color.word_suggestion_divider_light else R.color.word_suggestion_divider_dark))
        loginText.text = promptSpannableString

        // Each init replaces the previous click listener. NEW_TASK is required when an activity is
        // started from a context that is not an Activity.
        loginText.setOnClickListener {
            sendPromptClickedLog()
            val loginIntent = Intent(context, actionDestination)
            loginIntent.putExtra(EXTRA_FORCED_UPDATE, currentPromptType.isUpdate())
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(loginIntent)
            // After launching the activity, the prompt hides only if its type is cancelable.
            cancelPromptIfNeeded()
        }
    }

    private fun initDownloadPromptView(textRes: Int, clickableStringLength: Int,
                                       onSuccessListener: OnSuccessListener<Any>, locale: String) {
        val promptString = context.getString(textRes)
        val promptSpannableString = SpannableString(promptString)
        promptSpannableString.setSpan(StyleSpan(Typeface.BOLD),
                promptSpannableString.length - clickableStringLength,
                promptSpannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val loginText = promptView!!.findViewById<TextView>(R.id.prompt_text)
        val dividerLeft: View = promptView.findViewById(R.id.divider_left)
        val dividerRight: View = promptView.findViewById(R.id.divider_right)

        val settings = Settings.getInstance().current
        val darkThemeOn = settings.isDarkThemeOn
        promptView.setBackgroundColor(ContextCompat
                .getColor(context, if (darkThemeOn) R.color.key_background_lxx_dark else R.color.key_background_lxx_light))
        loginText.setTextColor(ContextCompat
                .getColor(context, if (darkThemeOn) R.color.alert_title_dark else R.color.alert_title_light))
        dividerLeft.setBackgroundColor(ContextCompat
                .getColor(context, if (darkThemeOn) R.color.word_suggestion_divider_dark else R.color.word_suggestion_divider_light))

        dividerRight.setBackgroundColor(ContextCompat
                .getColor(context, if (!darkThemeOn) R.color.word_suggestion_divider_light else R.color.word_suggestion_divider_dark))
        loginText.text = promptSpannableString

        // The text is swapped and the view disabled so a second tap cannot start a parallel
        // download while one is in progress.
        loginText.setOnClickListener {
            loginText.text = "Downloading dictionary..."
            loginText.isEnabled = false
            sendPromptClickedLog()

            // The dictionary is stored under the app's private files directory; mkdirs creates the
            // folder on first use.
            val dictDir = File(context.filesDir, "dictionary")
            if (!dictDir.exists()) dictDir.mkdirs()
            // For a locale of "en_US", the file name is "main_en_US.dict".
            val fileName = "main_$locale.dict"
            val dictFile = File(dictDir, fileName)

            Tracker.getInstance(context).trackLanguageDictionaryDownloadStart()
            downloadDictionaryFromS3(context, fileName, dictFile, {
                // On success, the caller's listener receives null. The prompt itself stays
                // visible; hiding it is left to the caller.
                onSuccessListener.onSuccess(null)
                Tracker.getInstance(context).trackLanguageDictionaryDownloadEnd()
            }, {
                // On failure, the original styled text and the enabled state are restored, so the
                // user can tap again to retry.
                loginText.text = promptSpannableString
                loginText.isEnabled = true
                Tracker.getInstance(context).trackLanguageDictionaryDownloadFail()
            })
        }
    }

    private fun initClaimedUserPromptView(containerStringId: Int,
                                          clickableStringId: Int,
                                          onClickListener: View.OnClickListener) {
        if (promptView != null) {
            val clickableString = context.getString(clickableStringId)
            // The clickable string is passed as the format argument. The span math assumes it ends
            // the formatted text.
            val containerString = context.getString(containerStringId, clickableString)
            val promptSpannableString = SpannableString(containerString)
            promptSpannableString.setSpan(StyleSpan(Typeface.BOLD),
                                          promptSpannableString.length - clickableString.length,
                                          promptSpannableString.length,
                                          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val infoText = promptView.findViewById<TextView>(R.id.prompt_text)
            val dividerLeft: View = promptView.findViewById(R.id.divider_left)
            val dividerRight: View = promptView.findViewById(R.id.divider_right)

            val settings = Settings.getInstance().current
            val darkThemeOn = settings.isDarkThemeOn
            val learnMoreColor =
                if (darkThemeOn) R.color.claimed_user_learn_more_dark
                else R.color.claimed_user_learn_more_light
            // The color span covers the same trailing range as the bold span, so only the
            // learn-more part is colored.
            promptSpannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        learnMoreColor)),
                containerString.length - clickableString.length,
                containerString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            promptView.setBackgroundColor(ContextCompat.getColor(context, if (darkThemeOn) R.color.key_background_lxx_dark else R.color.key_background_lxx_light))
            infoText.setTextColor(ContextCompat.getColor(context, if (darkThemeOn) R.color.alert_title_dark else R.color.alert_title_light))
            dividerLeft.setBackgroundColor(ContextCompat.getColor(context, if (darkThemeOn) R.color.word_suggestion_divider_dark else R.color.word_suggestion_divider_light))
            dividerRight.setBackgroundColor(ContextCompat.getColor(context, if (!darkThemeOn) R.color.word_suggestion_divider_light else R.color.word_suggestion_divider_dark))
            infoText.text = promptSpannableString

            // The click only logs and delegates; unlike the plain prompt, it does not call
            // cancelPromptIfNeeded.
            infoText.setOnClickListener { view ->
                sendPromptClickedLog()
                onClickListener.onClick(view)
            }
        }
    }

    /**
     * Hides the visible prompt if the current prompt type is cancelable.
     */
    fun cancelPromptIfNeeded() {
        // A non-cancelable type keeps the prompt on screen even when it is visible.
        if (!currentPromptType.isCancelable()) return
        if (isPromptVisible()) {
            reset()
        }
    }

    /**
     * Checks if the login prompt wasn't shown during [DAYS_BETWEEN_SHOWING_LOGIN_PROMPTS] days
     */
    fun shouldShowLoginPrompt(): Boolean = timeLastLoginPromptShown == -1L ||
            TimeUnit.MILLISECONDS
                    .toDays(System.currentTimeMillis() - timeLastLoginPromptShown) >= DAYS_BETWEEN_SHOWING_LOGIN_PROMPTS

    fun reset() {
        // GONE also removes the view from layout; it is made visible again only by a later show
        // call.
        promptView?.visibility = View.GONE
    }

    fun sendPromptClickedLog() {
        // Uses the type recorded by the last show call, so a click is attributed to whichever
        // prompt was set most recently.
        FELoggerService.sendPromptLog(context, "INFO", currentPromptType.key + " prompt clicked.")
    }
}
