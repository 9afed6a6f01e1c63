/*
 * Binds the top panel's logo, tone-emoji, offline-badge and alert-badge views found under a
 * supplied root view, and turns taps on the logo or tone emoji into
 * TopPanelListener.wellaroLogoTapped calls. Most public methods queue their view changes through
 * uiHandler. They start or stop the logo pulse through WellaroLogoAnimation and swap the tone
 * emoji through ToneAssetManager. The tone emoji's view tag holds the last emoji id set
 * successfully, so repeats are skipped, and hasWellaroAnimationStarted keeps a running pulse from
 * being restarted.
 */
package com.wellaro.android.keyboard.toppanel.glogo

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.RichInputConnectionHelper
import com.wellaro.android.keyboard.UIHandler
import com.wellaro.android.keyboard.settings.Settings
import com.wellaro.android.keyboard.tone.ToneAssetManager
import com.wellaro.android.keyboard.tone.models.Emotion
import com.wellaro.android.keyboard.toppanel.TopPanelListener
import com.wellaro.android.keyboard.toppanel.alerts.BadgeViewAdapter
import com.wellaro.android.keyboard.toppanel.alerts.models.AlertsModel
import com.wellaro.logging.FELoggerService
import com.wellaro.tracking.Tracker
import com.wellaro.utils.setCompatBackground
import com.wellaro.utils.setCompatDrawable

class GLogoView(private val topPanelListener: TopPanelListener,
                         rootView: View?,
                         richInputConnectionHelper: RichInputConnectionHelper,
                         alertsModel: AlertsModel,
                         private val uiHandler: UIHandler) : View.OnClickListener {

    private lateinit var gLogoArrow: ImageView
    private lateinit var gLogoWhiteBackground: RelativeLayout
    private lateinit var gLogoGreenBackground: ImageView
    private lateinit var gLogoGreenBgWithArrow: RelativeLayout
    private lateinit var badgeEnsembleView: View
    private lateinit var offlineBadge: ImageView
    private lateinit var pulsatingWellaroLogoLayout: FrameLayout
    private lateinit var toneEmojiBackground: ImageView
    /**
     * True from a pulse start until the next stop or tone change.
     */
    private var hasWellaroAnimationStarted = false
    private lateinit var badgeViewAdapter: BadgeViewAdapter

    private var gAnimation: WellaroLogoAnimation?= null
    private var toneAnimation: ToneEmojiAnimation?= null

    private var LAYOUT_CHANGE_ANIMATION_TIME: Long = 300
    private val TONE_IMAGE_NOT_FOUND_ERROR = "Tone image not found on the server"


    /**
     * Order matters, because initView assigns the lateinit views that each later step reads. With
     * a null rootView none of these steps run, so the lateinit views stay unassigned and any
     * method that reads them throws.
     */
    init {
        rootView?.apply {
            initView(rootView)
            initPulsatingAnimation()
            initTone(rootView)
            initBadge(richInputConnectionHelper, alertsModel)
            applyDarkKeyboardThemeIfEnabled()
        }
    }

    private fun initView(rootView: View){
        badgeEnsembleView = rootView.findViewById(R.id.alert_badge_ensemble)
        offlineBadge = rootView.findViewById(R.id.offline_badge)
        pulsatingWellaroLogoLayout = rootView.findViewById(R.id.pulsating_wellaro_logo_container)
        gLogoWhiteBackground = rootView.findViewById(R.id.wellaro_logo_white_bg)
        gLogoGreenBgWithArrow = rootView.findViewById(R.id.layout_g_logo_green_with_arrow)
        gLogoGreenBackground = rootView.findViewById(R.id.iv_g_logo_green)
        gLogoArrow = rootView.findViewById(R.id.iv_g_logo_arrow)

        // Only the white logo background and the tone emoji register this class as their click
        // listener, and onClick tells them apart by view id.
        gLogoWhiteBackground.setOnClickListener(this)
    }

    private fun initPulsatingAnimation() {
        gAnimation = WellaroLogoAnimation(gLogoGreenBackground)
        LAYOUT_CHANGE_ANIMATION_TIME = 150
    }

    private fun initTone(rootView: View) {
        toneEmojiBackground = rootView.findViewById(R.id.iv_tone_emoji)
        toneEmojiBackground.setOnClickListener(this)
        // The tone animation is given both the emoji view and the green logo-with-arrow layout.
        toneAnimation = ToneEmojiAnimation(toneEmojiBackground, gLogoGreenBgWithArrow)
    }

    private fun initBadge(richInputConnectionHelper: RichInputConnectionHelper, alertsModel: AlertsModel) {
        val context:Context = badgeEnsembleView.context
        badgeViewAdapter = BadgeViewAdapter(
            badgeEnsembleView,
            alertsModel,
            context,
            R.id.tv_yellow_badge,
            R.id.yellow_alert_badge_small,
            R.id.tv_red_badge,
            richInputConnectionHelper
        )
    }


    fun onNetworkDisconnected() {
        // Deferred through uiHandler, so the badge changes when the handler runs the post, not
        // during this call.
        uiHandler.post { offlineBadge.visibility = View.VISIBLE }
    }

    fun onNetworkConnected() {
        uiHandler.post { offlineBadge.visibility = View.GONE }
    }

    private fun applyDarkKeyboardThemeIfEnabled() {
        val current = Settings.getInstance().current
        // Read once at construction, so a later theme change is not applied to these views.
        if (current.isDarkThemeOn) {
            applyDarkTheme()
        }
    }

    private fun applyDarkTheme() {
        offlineBadge.setCompatDrawable(R.drawable.offline_badge_dark)
        pulsatingWellaroLogoLayout.setCompatBackground(R.drawable.wellaro_logo_background_dark)
        gLogoWhiteBackground.setCompatBackground(R.drawable.wellaro_logo_circle_dark_theme)
    }

    /**
     * The default of false is the plain logo tap, while onClick passes true for the tone emoji.
     */
    private fun wellaroLogoTapped(isToneTapped: Boolean = false) {
        topPanelListener.wellaroLogoTapped(isToneTapped)
    }


    fun animateWellaroLogo() {
        uiHandler.post { startPulsatingAnimation() }
    }


    private fun startPulsatingAnimation() {
        // Skips if the green background already has a view animation attached or a pulse was
        // already started, so repeated animateWellaroLogo calls do not restart it.
        if (gLogoGreenBackground.animation == null && !hasWellaroAnimationStarted) {
            gAnimation?.start()
            hasWellaroAnimationStarted = true
        }
    }

    fun stopWellaroLogoAnimation() {
        uiHandler.post { stopGLogoPulsating() }
    }

    /**
     * Also clears any view animation, then resets the flag so the next animateWellaroLogo can
     * start a new pulse. gAnimation.stop restores the scale to 1 only if the pulse is running.
     */
    private fun stopGLogoPulsating() {
        gLogoGreenBackground.clearAnimation()
        hasWellaroAnimationStarted = false
        gAnimation?.stop()
    }

    fun onLocaleSet(isEnglish: Boolean) {
        // Hides the whole logo container, not just the pulse, for non-English locales.
        pulsatingWellaroLogoLayout.visibility = if (isEnglish) View.VISIBLE else View.GONE
    }

    fun addOnAlertsDataChangeListener(alertsModel: AlertsModel) {
        // Needs initBadge to have run, which requires a non-null rootView at construction.
        alertsModel.addOnAlertsDataChangeListener(badgeViewAdapter)
    }

    fun setToneEmoji(emotion: Emotion?) {
        // A null emotion asks toneAnimation to reset its tone tag. Otherwise the emoji is loaded
        // only if it differs from the one shown.
        uiHandler.post { if (emotion != null) applyToneEmoji(emotion) else toneAnimation?.resetToneTag() }
    }

    private fun checkIfToneShouldUpdate(toneEmoji: String) : Boolean {
        // A view with no tag yet compares null to the id, so the first emoji always loads. The tag
        // is written only in onImageSet, after a successful load.
        return toneEmojiBackground.tag?.toString() != toneEmoji
    }

    private fun applyToneEmoji(emotion: Emotion) {
        if (checkIfToneShouldUpdate(emotion.emojiId)) {

            // Stopping here also clears hasWellaroAnimationStarted, so a later
            // animateWellaroLogo call starts the pulse again.
            gAnimation?.stop()
            hasWellaroAnimationStarted = false

            // On failure the tag is left unchanged, so a later call with the same id tries the
            // load again. The pulse has already been stopped either way.
            ToneAssetManager().setToneImage(toneEmojiBackground, emotion.emojiId, {
                onSuccessSettingToneImage(emotion.emojiId, emotion.name)
            }, {
                onErrorSettingToneImage(emotion.emojiId)
            })
        }
    }

    private fun onSuccessSettingToneImage(emojiId: String, emojiName: String) {
        val tracker = Tracker.getInstance(gLogoArrow.context.applicationContext)
        // Tracking runs only when the image was actually set, once per newly shown emoji id.
        tracker.incrementEmogenieTriggerCount()
        tracker.trackEmogenieIconPageShow(emojiName)
        onImageSet(emojiId)
    }

    private fun onErrorSettingToneImage(emojiId: String) {
        // The message is the fixed error text with the emoji id appended directly after it.
        FELoggerService.sendGenericLog(toneEmojiBackground.context, FELoggerService.LogType.TONE_DETECTION, "ERROR", "$TONE_IMAGE_NOT_FOUND_ERROR$emojiId")
    }

    private fun onImageSet(emojiId: String) {
        toneAnimation?.startEntryAnimation()
        // Stored after the entry animation starts, and this is the value checkIfToneShouldUpdate
        // compares against.
        toneEmojiBackground.tag = emojiId
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.wellaro_logo_white_bg -> wellaroLogoTapped()
            // Clicks from any other view id are ignored.
            R.id.iv_tone_emoji -> wellaroLogoTapped(true)
        }
    }
}
