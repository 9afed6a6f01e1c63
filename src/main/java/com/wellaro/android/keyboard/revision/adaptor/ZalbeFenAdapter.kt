/*
 * Feeds a RecyclerView with three kinds of cards built from a list of ZalbeFenData items: alert
 * cards with up to three tappable replacements and an explanation, premium cards that count
 * further alerts, and tone cards that show up to three emotions with confidence bars and accept or
 * dismiss buttons. setAlertList replaces the whole list and redraws it. getItemViewType picks a
 * layout from each item's revisionDataType, and onBindViewHolder routes each holder to one bind
 * method per card kind. User actions go out through ZalbeFenAdaptorListener, while tone feedback
 * state is written onto the Emotion objects themselves and the tone card switches between its
 * intro, tone and offensive panels by visibility. Every bind reads the dark-theme setting again,
 * and the context of the last bound premium or tone card is kept for newCardShown.
 */
package com.wellaro.android.keyboard.revision.adaptor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.common.Constants
import com.wellaro.android.keyboard.revision.viewmodels.ZalbeFenTone
import com.wellaro.android.keyboard.revision.viewmodels.ZalbeFenViewModel
import com.wellaro.android.keyboard.settings.Settings
import com.wellaro.android.keyboard.tone.ToneAssetManager
import com.wellaro.android.keyboard.tone.models.Emotion
import com.wellaro.android.keyboard.tone.models.Tone
import com.wellaro.icore.Alert
import com.wellaro.icore.Feedback
import com.wellaro.tracking.Tracker
import com.wellaro.utils.setVectorCompatDrawable
import org.apmem.tools.layouts.FlowLayout

/**
 * Every user action is handed to listener. isUserLoggedIn is fixed when the adapter is built and
 * is one of the two conditions in checkIfAddToDictShouldBeVisible.
 */
@Suppress("unused")
class ZalbeFenAdapter(
    private val listener : ZalbeFenAdaptorListener,
    private val isUserLoggedIn:Boolean
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setAlertList runs. The list is only ever swapped
     * whole, never edited here. onBindViewHolder skips null entries.
     */
    private var zalbeFenDataList: List<ZalbeFenViewModel.ZalbeFenData?> = ArrayList()
    private val TAG = "ZalbeFenAdapter"

    /**
     * Caps the replacement views filled per alert card. The index is used straight into
     * textViewReplacement, which has three slots, so the cap must not go above three.
     */
    private val MAX_REPLACEMENTS = 3
    /**
     * Caps the emotion rows shown per tone card. It matches the three rows in
     * RevisionToneViewHolder and also bounds the dark-theme loop over the confidence bars.
     */
    private val MAX_EMOTIONS = 3
    /**
     * Used as the start delay, in milliseconds, between showing the check mark and calling
     * applySuggestion.
     */
    private val REVISION_CARD_ANIMATION_TIME = 250L
    /**
     * Written by the premium bind, which stores the application context, and by the tone bind,
     * which stores the card's own context. It is read by newCardShown and stays null until one of
     * those two cards has been bound, so until then newCardShown skips the listener calls that
     * need a context.
     */
    var context:Context? = null

    /**
     * Callbacks for everything the cards cannot finish on their own: applying or ignoring a
     * suggestion, dictionary and subscription actions, tone feedback, and page-shown and
     * open/close events.
     */
    interface ZalbeFenAdaptorListener  {
        fun zalbeFenOpened(context: Context, isToneTapped: Boolean)
        fun applySuggestion(alert: Alert?, position: Int)
        fun onIgnoreButtonClicked(alert: Alert?)
        fun zalbeFenClosed(context: Context?)
        fun launchSettingMenu()
        fun goToNewAlertCard(alert: Alert)
        fun onSubscriptionButtonClicked(context: Context)
        fun onAddToDictoryClicked(alert: Alert?)
        fun premiumPageDisplayed(context: Context, alert: Alert)
        fun tonePageDisplayed(context: Context, tone: Tone)
        fun toneFeedbackClicked(type: Feedback, emotion: Emotion)
        fun toneIgnoreClicked(context: Context, emotions: List<Emotion>)
        fun toneIntroContinueClicked(context: Context)
    }

    /**
     * The premium and tone view types get their own layouts. Any other value, including the plain
     * alert type, falls back to the alert layout. attachToRoot is false because RecyclerView
     * attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        val viewHolder: RecyclerView.ViewHolder

        if (viewType == ZalbeFenViewModel.ZalbeFenData.RevisionDataType.PREMIUM_ALERT_CARD.viewType) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.card_item_premium, parent, false)
            viewHolder = RevisionPremiumViewHolder(view)
        } else if (viewType == ZalbeFenViewModel.ZalbeFenData.RevisionDataType.TONE_CARD.viewType) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.revision_item_tone, parent, false)
            viewHolder = RevisionToneViewHolder(view)
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.revision_item_alert, parent, false)
            viewHolder = RevisionAlertViewHolder(view)
        }

        return viewHolder
    }

    override fun getItemCount(): Int {
        return zalbeFenDataList.size
    }

    /**
     * Binds only when the holder class and the data type agree: alert and premium holders need an
     * Alert, and a tone holder needs a ZalbeFenTone. On a null entry or a mismatch, nothing is
     * rebound and the holder keeps whatever it showed from its last binding.
     */
    override fun onBindViewHolder(holderAlert: RecyclerView.ViewHolder, position: Int) {
        val data = zalbeFenDataList[position]
        if (data != null) {
            if (holderAlert is RevisionAlertViewHolder) {
                if (data is Alert) {
                    onBindRevisionAlertViewHolder(data, holderAlert, position)
                }
            } else if (holderAlert is RevisionPremiumViewHolder) {
                if (data is Alert) {
                    onBindRevisionPremiumViewHolder(data, holderAlert)
                }
            } else if (holderAlert is RevisionToneViewHolder) {
                if (data is ZalbeFenTone) {
                    onBindRevisionToneViewHolder(data.showZalbeFenIntro, data.tone.emotions, holderAlert)
                }
            }
        }
    }

    /**
     * Holders are reused, so every visible element and every listener is set again on each bind.
     * The emotions list is used by reference: feedback clicks write isAccepted and isRejected onto
     * these same Emotion objects, and handleToneFeedbackView reads them back. As a result,
     * feedback survives a rebind.
     */
    private fun onBindRevisionToneViewHolder(showZalbeFenIntro: Boolean, emotions: List<Emotion>, holder: RevisionToneViewHolder) {

        // For example, five emotions give 3 rows and one emotion gives 1. An empty list gives 0,
        // so the loop below does not run and all rows stay hidden.
        val numTones = minOf(MAX_EMOTIONS, emotions.size)

        // Uses INVISIBLE rather than GONE, so unused rows still take up their space. Rows are
        // hidden first so that a row shown by a previous binding does not stay visible. For
        // example, with two emotions, row 2 stays hidden.
        holder.emotionLinearLayoutList.forEach {
            it!!.visibility = View.INVISIBLE
        }

        // Clears the indicators a reused holder lit, as the layout starts them. Then, in dark theme,
        // the call below sets all fifteen to the dark "off" drawable, and the loop turns on only
        // the first ones of each shown row.
        holder.emotionConfidenceList.forEach { row -> row.forEach { it!!.background = null } }
        // Must run after the clearing above and before the loop below. Otherwise the dark "off"
        // drawables would cover the bars the loop turns on. It also restyles the intro, titles,
        // names and dismiss icon.
        applyDarkKeyboardThemeIfEnabled(holder)

        for (i in 0 until numTones) {

            // The listeners capture this emotions list and this row index, so a tap always acts on
            // emotions[i] of this binding.
            handleToneFeedbackClickListener(emotions, holder, i)

            holder.emotionLinearLayoutList[i]!!.visibility = View.VISIBLE
            // capitalize upper-cases only the first character; for example, "joy" becomes "Joy".
            holder.emotionNameList[i]!!.text = emotions[i].name.capitalize()

            // Both callbacks are empty, so nothing here reacts to the outcome of the image load.
            ToneAssetManager().setToneImage(holder.emotionImageList[i]!!, emotions[i].emojiId, onSuccess = {

            }, onFailure = {

            } )

            // set emotion confidence
            for (j in 0 until emotions[i].calculatedConfidence) {
                // calculatedConfidence is the number of bars lit, starting from the left. For
                // example, 3 lights bars 0 to 2 and leaves bars 3 and 4 cleared, or dark "off" in
                // dark theme. Each row has five views, so the value must stay within 0 to 5.
                holder.emotionConfidenceList[i][j]!!.background = holder.emotionConfidenceList[i][j]!!.context.getDrawable(R.drawable.emotion_confidence_indicator_on)
            }

            // Draws this row's accept and dismiss icons from the stored isAccepted and isRejected
            // flags, so feedback given before a rebind shows again.
            handleToneFeedbackView(emotions, holder, i)
        }

        // Passes the whole emotions list, including any emotions beyond the three that are shown.
        holder.ignoreAlert.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                listener.toneIgnoreClicked(holder.ignoreAlert.context.applicationContext, emotions)
            }
        })

        // Goes back from the offensive panel to the tone panel without resetting the buttons or
        // the thank-you text. transitionToToneOffensiveCard resets those the next time the panel
        // opens.
        holder.backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                transitionToToneCard(holder)
            }
        })

        // The emotion reported is found through the offensiveButtonLayout tag, which is set when
        // the offensive panel opens.
        holder.offensiveToneButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onOffensiveButtonClicked(holder, emotions)
            }
        })

        holder.incorrectToneButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onIncorrectButtonClicked(holder, emotions)
            }
        })


        // When the intro is not shown, the tone card is shown and the other two cards are hidden.
        if (showZalbeFenIntro) {
            // The tone panel is hidden under the intro. Continue switches to the tone panel first
            // and only then notifies the listener.
            holder.toneIntroCard.visibility = View.VISIBLE
            holder.toneCard.visibility = View.INVISIBLE

            holder.introContinueButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    transitionToToneCard(holder)
                    listener.toneIntroContinueClicked(holder.toneCard.context)
                }
            })
        } else {
            transitionToToneCard(holder)
        }

        // Kept for newCardShown. Unlike the premium bind, this stores the card's own context, not
        // the application context.
        context = holder.cardView.context

    }

    /**
     * Shows the thank-you text, then reports straight to Tracker instead of going through the
     * listener. The tag holds the Int index set by transitionToToneOffensiveCard and is read back
     * through its string form; for example, 2 becomes "2", then 2. A null tag means the offensive
     * panel was never opened, so nothing is tracked.
     */
    private fun onIncorrectButtonClicked(holder: RevisionToneViewHolder, emotions: List<Emotion>) {

        transitionToThankYouOnOffensiveCard(holder)

        if (holder.offensiveButtonLayout.tag == null) {
            return
        }

        holder.offensiveButtonLayout.tag.toString().toIntOrNull()?.let { listIndex ->
            Tracker.Instance.getInstance(holder.cardView.context).trackEmogenieFeedbackIncorrect(
                    emotions[listIndex]
            )
        }


    }

    /**
     * Reports EMOTION_OFFENSIVE for the tagged emotion through the listener, then shows the
     * thank-you text. Whichever button is used, the panel ends the same way.
     */
    private fun onOffensiveButtonClicked(holder: RevisionToneViewHolder, emotions: List<Emotion>) {

        if (holder.offensiveButtonLayout.tag != null) {
            holder.offensiveButtonLayout.tag.toString().toIntOrNull()?.let { listIndex ->
                listener.toneFeedbackClicked(Feedback.EMOTION_OFFENSIVE, emotions[listIndex])
            }
        }

        transitionToThankYouOnOffensiveCard(holder)
    }

    /**
     * Of the three panels, leaves only the tone panel visible.
     */
    private fun transitionToToneCard(toneViewHolder: RevisionToneViewHolder) {
        toneViewHolder.toneIntroCard.visibility = View.INVISIBLE
        toneViewHolder.toneCard.visibility = View.VISIBLE
        toneViewHolder.toneOffensiveCard.visibility = View.INVISIBLE
    }

    /**
     * Swaps the two offensive buttons for the thank-you text. It also makes the tagged emotion's
     * dismiss button unclickable, so a further dismiss tap cannot open the offensive panel again.
     * The next bind re-registers that button's listener, and setOnClickListener makes a view
     * clickable again.
     */
    private fun transitionToThankYouOnOffensiveCard(toneViewHolder: RevisionToneViewHolder) {
        toneViewHolder.offensiveButtonLayout.visibility = View.INVISIBLE
        toneViewHolder.thankYouForFeedbackText.visibility = View.VISIBLE

        if (toneViewHolder.offensiveButtonLayout.tag == null) {
            return
        }

        toneViewHolder.offensiveButtonLayout.tag.toString().toIntOrNull()?.let { listIndex ->
            toneViewHolder.feedbackList[listIndex][1]?.isClickable = false
        }
    }

    /**
     * Reached only from a second dismiss tap on an emotion that is already rejected. emotionIndex
     * is stored in the button layout's tag so the offensive and incorrect handlers know which
     * emotion to report. The buttons are shown and the thank-you text hidden again, in case an
     * earlier use of the panel left it in its thanked state.
     */
    private fun transitionToToneOffensiveCard(toneViewHolder: RevisionToneViewHolder, emotion: Emotion, emotionIndex: Int) {

        handleDarkModeForToneOffensiveCard(toneViewHolder)

        ToneAssetManager().setToneImage(toneViewHolder.currentOffensiveToneEmoji, emotion.emojiId, onSuccess = {

        }, onFailure = {

        } )

        // Shows which emotion the feedback is about, capitalized the same way as in the row names.
        toneViewHolder.offensiveSubTitle.text = emotion.name.capitalize()

        toneViewHolder.toneIntroCard.visibility = View.INVISIBLE
        toneViewHolder.toneCard.visibility = View.INVISIBLE
        toneViewHolder.toneOffensiveCard.visibility = View.VISIBLE
        toneViewHolder.offensiveButtonLayout.visibility = View.VISIBLE
        toneViewHolder.offensiveButtonLayout.tag = emotionIndex
        toneViewHolder.thankYouForFeedbackText.visibility = View.INVISIBLE
    }

    /**
     * Runs every time the offensive panel opens. It sets the dark colors and button backgrounds
     * only when dark theme is on and has no light-theme branch.
     */
    private fun handleDarkModeForToneOffensiveCard(toneViewHolder: RevisionToneViewHolder) {

        if (Settings.getInstance().current.isDarkThemeOn) {
            toneViewHolder.offensiveTitle.setTextColor(ContextCompat.getColor(toneViewHolder.offensiveTitle.context, R.color.offensive_text_color_dark))
            toneViewHolder.offensiveSubTitle.setTextColor(ContextCompat.getColor(toneViewHolder.offensiveTitle.context, R.color.offensive_text_color_dark))
            toneViewHolder.thankYouForFeedbackText.setTextColor(ContextCompat.getColor(toneViewHolder.offensiveTitle.context, R.color.offensive_text_color_dark))
            toneViewHolder.backButton.background = ContextCompat.getDrawable(toneViewHolder.backButton.context, R.drawable.button_tone_cta_dark)
            toneViewHolder.thankYouForFeedbackText.background = ContextCompat.getDrawable(toneViewHolder.backButton.context, R.drawable.button_tone_cta_dark)
            toneViewHolder.offensiveToneButton.background = ContextCompat.getDrawable(toneViewHolder.backButton.context, R.drawable.button_tone_cta_dark)
            toneViewHolder.incorrectToneButton.background = ContextCompat.getDrawable(toneViewHolder.backButton.context, R.drawable.button_tone_cta_dark)
            toneViewHolder.betaLabelOffensive.setTextColor(ContextCompat.getColor(toneViewHolder.cardView.context, R.color.badge_text_color_dark))
            toneViewHolder.betaLabelOffensive.setBackgroundResource(R.drawable.badge_beta_dark)
        }
    }

    /**
     * In each feedbackList row, slot 0 is the accept button and slot 1 is the dismiss button. Both
     * hand the row index to handleToneFeedbackClick.
     */
    private fun handleToneFeedbackClickListener(emotions: List<Emotion>, holder: RevisionToneViewHolder, emotionIndex: Int) {
        holder.feedbackList[emotionIndex][0]?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                handleToneFeedbackClick(emotions, holder, emotionIndex, true)
            }
        })

       holder.feedbackList[emotionIndex][1]?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                handleToneFeedbackClick(emotions, holder, emotionIndex, false)
            }
        })
    }

    /**
     * First sets the default icons for the theme, then overrides them from the emotion's state.
     * Accepted gives a pressed check and a disabled dismiss. Rejected gives a disabled check and a
     * pressed dismiss. Neither flag keeps the defaults. isAccepted is checked first, so it wins if
     * both flags are true. The pressed icons are the same in both themes.
     */
    private fun handleToneFeedbackView(emotions: List<Emotion>, holder: RevisionToneViewHolder, emotionIndex: Int) {

        if (Settings.getInstance().current.isDarkThemeOn) {
            holder.feedbackList[emotionIndex][0]?.let {it.setVectorCompatDrawable(R.drawable.ic_tone_check_dark)}
            holder.feedbackList[emotionIndex][1]?.let {it.setVectorCompatDrawable(R.drawable.ic_tone_dismiss_dark)}
        } else {
            holder.feedbackList[emotionIndex][0]?.let {it.setVectorCompatDrawable(R.drawable.ic_tone_check)}
            holder.feedbackList[emotionIndex][1]?.let {it.setVectorCompatDrawable(R.drawable.ic_tone_dismiss)}
        }

        if (emotions[emotionIndex].isAccepted) {
            holder.feedbackList[emotionIndex][0]?.let {it.setVectorCompatDrawable(R.drawable.ic_tone_check_pressed)}

            if (Settings.getInstance().current.isDarkThemeOn) {
                holder.feedbackList[emotionIndex][1]?.let {it.setVectorCompatDrawable(R.drawable.ic_tone_dismiss_disabled_dark)}
            } else {
                holder.feedbackList[emotionIndex][1]?.let {it.setVectorCompatDrawable(R.drawable.ic_tone_dismiss_disabled)}
            }
        } else if (emotions[emotionIndex].isRejected) {

            if (Settings.getInstance().current.isDarkThemeOn) {
                holder.feedbackList[emotionIndex][0]?.let {it.setVectorCompatDrawable(R.drawable.ic_tone_check_disabled_dark)}
            } else {
                holder.feedbackList[emotionIndex][0]?.let {it.setVectorCompatDrawable(R.drawable.ic_tone_check_disabled)}
            }

            holder.feedbackList[emotionIndex][1]?.let {it.setVectorCompatDrawable(R.drawable.ic_tone_dismiss_pressed)}
        }
    }

    /**
     * A small state machine per emotion. Accept marks the emotion accepted, locks both buttons and
     * reports EMOTION_LIKE. A first dismiss marks it rejected, locks only accept and reports
     * EMOTION_DISLIKE. A second dismiss on a rejected emotion opens the offensive panel and tracks
     * a repeated "no", leaving the flags unchanged. The icons are redrawn at the end in every
     * case.
     */
    private fun handleToneFeedbackClick(emotions: List<Emotion>, holder: RevisionToneViewHolder, emotionIndex: Int, isPositive: Boolean) {

        if (isPositive) {
            emotions[emotionIndex].isAccepted = true
            emotions[emotionIndex].isRejected = false
            // Both buttons become unclickable, so the choice is final until a rebind re-registers
            // the listeners, which makes them clickable again.
            holder.feedbackList[emotionIndex][1]?.isClickable = false
            holder.feedbackList[emotionIndex][0]?.isClickable = false

            listener.toneFeedbackClicked(Feedback.EMOTION_LIKE, emotions[emotionIndex])

        } else if (emotions[emotionIndex].isRejected) {
            // The dismiss button was left clickable by the first dismiss for exactly this case: a
            // second tap leads to the offensive-feedback panel.
            transitionToToneOffensiveCard(holder, emotions[emotionIndex], emotionIndex)
            Tracker.Instance.getInstance(holder.cardView.context).trackEmogenieFeedbackNoAgain(
                    emotions[emotionIndex])

        } else {
            emotions[emotionIndex].isAccepted = false
            emotions[emotionIndex].isRejected = true

            // Dismiss stays clickable so a second tap can reach the offensive panel above. Accept
            // is locked.
            holder.feedbackList[emotionIndex][1]?.isClickable = true
            holder.feedbackList[emotionIndex][0]?.isClickable = false

            listener.toneFeedbackClicked(Feedback.EMOTION_DISLIKE, emotions[emotionIndex])

        }

        // Runs after the flags change so the icons match the new state, including in the
        // offensive-panel branch, where the flags stay as they were.
        handleToneFeedbackView(emotions, holder, emotionIndex)
    }

    /**
     * When the alert carries more premium alerts, the text shows a count; otherwise it names the
     * single alert's group. The dark styling is applied before the listeners are set.
     */
    private fun onBindRevisionPremiumViewHolder(alert: Alert, holder: RevisionPremiumViewHolder) {
        if (alert.hasMorePremiumAlert()) {
            // The +1 counts this alert itself. For example, two entries in morePremiumAlertMap
            // give "3" issues.
            val premiumAlertCount = alert.morePremiumAlertMap.size + 1
            holder.advanceDetails.text = holder.advanceDetails.context.getString(R.string.advance_multiple_issue, premiumAlertCount)
        } else {
            holder.advanceDetails.text = holder.advanceDetails.context.getString(R.string.advance_single_issue, alert.group)
        }
        applyDarkKeyboardThemeForPremiumCardIfEnabled(holder)
        // Both the dismiss icon and its label send the same ignore callback.
        holder.learnMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener.onSubscriptionButtonClicked(holder.learnMore.context)
            }
        })
        holder.ignoreAlert.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener.onIgnoreButtonClicked(alert)
            }
        })
        holder.ignoreAlertText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener.onIgnoreButtonClicked(alert)
            }
        })
        // Stores the application context here, while the tone bind stores the card's context.
        context = holder.cardView.context.applicationContext
    }

    /**
     * Resets everything a reused holder may carry: the dictionary controls, the replacement views,
     * the card's visibility and the check mark. It then fills in replacements, explanation and
     * category, applies dark styling and finally sets listeners that capture this alert.
     */
    private fun onBindRevisionAlertViewHolder(alert: Alert?, holder: RevisionAlertViewHolder, position: Int) {
        // Uses INVISIBLE, not GONE, so the layout keeps the same space whether or not the
        // dictionary action is offered.
        if (checkIfAddToDictShouldBeVisible(alert)) {
            holder.addToDictionaryText.visibility = View.VISIBLE
            holder.addToDictionary.visibility = View.VISIBLE
        } else {
            holder.addToDictionaryText.visibility = View.INVISIBLE
            holder.addToDictionary.visibility = View.INVISIBLE
        }
        // hide replacements
        holder.textViewReplacement.forEach {
            it!!.visibility = View.GONE
        }

        // Only changes padding, and only in landscape.
        applyLandscapeViewChanges(holder.textViewReplacement)

        // show replacements

        val replacements = alert!!.replacements
        // All replacements are looped over, but the index check below stops at three. For example,
        // five replacements fill three views, and one replacement leaves views 1 and 2 GONE from
        // the loop above.
        val replacementLength = replacements.size
        for (i in 0 until replacementLength) {
            if (i < MAX_REPLACEMENTS) {
                // getSuggestedString reads alert.transforms at the same index, so there must be a
                // transform for every replacement shown.
                val transformString = getSuggestedString(
                    alert = alert, position = i, replacement = replacements[i]
                )
                // Only the first MAX_REPLACEMENTS replacements are shown, one per text view
                val textViewLink = holder.textViewReplacement[i]
                @Suppress("DEPRECATION")
                textViewLink?.let {
                    // The transform string is HTML, so it is parsed into styled text rather than
                    // shown raw.
                    it.text = HtmlCompat.fromHtml(transformString, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    it.visibility = View.VISIBLE
                }
            }
        }

        // show explanation
        var explanationText = alert.explanation.trim { it <= ' ' }
        // Only the first "<p>" is removed, and only after trimming whitespace and control
        // characters at the ends. For example, "<p>Use <b>an</b></p>" becomes "Use <b>an</b></p>".
        explanationText = explanationText.replaceFirst("<p>".toRegex(), "")
        if (Settings.getInstance().current.isDarkThemeOn){
            explanationText = explanationText.replace("<b>", "<b><font color=\"#D8D9D9\">")
        } else {
            explanationText = explanationText.replace("<b>", "<b><font color=\"#8189A9\">")
        }
        explanationText = explanationText.replace("</b>", "</font></b>")
        val explanationSpanned = Constants.parseHTMLToSpan(explanationText)

        holder.explanation.text = explanationSpanned

        // The category text and icon are set only when cardLayout is present. The text reads
        // "outcome : group".
        alert.cardLayout?.let {
            holder.writingDimentionText.text = "${alert.cardLayout!!.outcome} : ${alert.cardLayout!!.group}"

            // The outcome string picks the icon; see getImageForOutcome.
            val writingDiamentionImage = getImageForOutcome(alert.cardLayout!!.outcome, Settings.getInstance().current.isDarkThemeOn)
            holder.writingDimentionImage.setImageDrawable(AppCompatResources.getDrawable(holder.writingDimentionImage.context, writingDiamentionImage))
        }

        // Alerts without a transform hide the whole replacements row, even though the loop above
        // may have filled views inside it.
        if (alert.isTransformlessAlert) {
            holder.replacementsLayout.visibility = View.GONE
        } else {
            holder.replacementsLayout.visibility = View.VISIBLE
        }
        // Undoes a previous suggestion tap on this reused holder, which hid the card and showed
        // the check mark.
        holder.cardLayout.visibility = View.VISIBLE
        holder.checkMarkImage.visibility = View.GONE

        applyDarkKeyboardThemeIfEnabled(holder)

        // Set last, after all content. The listeners capture this alert object.
        setRevisionAlertViewHolderClickListeners(holder, alert, position)
    }

    /**
     * Matches the exact, case-sensitive strings "Engagement", "Delivery" and "Clarity". Any other
     * value, including null or a different case such as "clarity", gets the accuracy icon. Each
     * category has a light and a dark drawable.
     */
    private fun getImageForOutcome(category: String?, isDarkTheme: Boolean): Int {

        if (category != null) {
            when (category) {
                "Engagement" -> {
                    return if (isDarkTheme) R.drawable.ic_writing_diamention_engagement_dark else R.drawable.ic_writing_diamention_engagement
                }
                "Delivery" -> {
                    return if (isDarkTheme) R.drawable.ic_writing_diamention_delivery_dark else R.drawable.ic_writing_diamention_delivery
                }
                "Clarity" -> {
                    return if (isDarkTheme) R.drawable.ic_writing_diamention_clarity_dark else R.drawable.ic_writing_diamention_clarity
                }
                else -> {
                    return if (isDarkTheme) R.drawable.ic_writing_diamention_accuracy_dark else R.drawable.ic_writing_diamention_accuracy
                }
            }
        } else {
            return if (isDarkTheme) R.drawable.ic_writing_diamention_accuracy_dark else R.drawable.ic_writing_diamention_accuracy
        }
    }

    private fun setRevisionAlertViewHolderClickListeners(holder: RevisionAlertViewHolder, alert: Alert?, position: Int) {

        // The dictionary icon and its label send the same callback with the captured alert.
        holder.addToDictionary.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v:View) {
                listener.onAddToDictoryClicked(alert)
            }
        })

        holder.addToDictionaryText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener.onAddToDictoryClicked(alert)
            }
        })

        holder.ignoreAlert.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener.onIgnoreButtonClicked(alert)
            }
        })

        holder.ignoreAlertText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener.onIgnoreButtonClicked(alert)
            }
        })

        // set corresponding action on click listeners
        for (index in 0..2) {
            // All three views get a listener, whether or not they are shown. A tap hides the card
            // and shows the check mark. animate() here changes no property, so it only waits
            // REVISION_CARD_ANIMATION_TIME, and onAnimationEnd then applies the replacement. index
            // matches the replacement index, because view i shows replacement i.
            val textView = holder.textViewReplacement[index]
            textView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v:View) {
                    holder.cardLayout.visibility = View.INVISIBLE
                    holder.checkMarkImage.apply {
                        visibility = View.VISIBLE
                        // setListener is attached to the view's shared animator, so this listener
                        // is the one in place when the delay ends.
                        animate().setStartDelay(REVISION_CARD_ANIMATION_TIME).setListener(
                            object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    listener.applySuggestion(alert, index)
                                }
                            }
                        ).start()
                    }
                }
            })
        }

    }

    /**
     * Both conditions must hold: extraProperties must say the word can be added, and the user must
     * be logged in. A null alert or null extraProperties gives false.
     */
    private fun checkIfAddToDictShouldBeVisible(alert: Alert?): Boolean {

        var canAddToDictionary = false
        alert?.extraProperties?.let {
            canAddToDictionary = it.canBeAddedToDictionary()
        }

        return canAddToDictionary && isUserLoggedIn
    }

    /**
     * Helper function to help parse the suggested string
     *
     * @param alert alert present in the card.
     * @param position current index for the replacement
     * @param replacement current replacement on the basis of index.
     * @return returns transform String for the alert.
     */
    fun getSuggestedString(alert: Alert, position: Int, replacement: String): String {
        // Three cases are decided by which marker classes appear in the transform for this index.
        // If both markers appear, only the replacement text is shown, in bold. With only the
        // insert marker, the inserted text turns white and bold. With only the delete marker, the
        // deleted text turns white and struck through.
        var suggestedString: String? = null
        // position indexes transforms the same way it indexes replacements, so transform i
        // describes replacement i.
        val transformString = alert.transforms!![position]
        if (transformString.contains("gr_grammar_ins") && transformString.contains("gr_grammar_del")) {
            suggestedString = String.format("<b>%s</b>", replacement)
        } else if (transformString.contains("gr_grammar_ins")) {
            // The span replacement needs the exact single-quoted form. Every "</span>" is then
            // closed as bold and font. For example, "a <span class='gr_grammar_ins'>the</span>
            // cat" becomes "a <font color=\"#FFFFFF\"><b>the</b></font> cat".
            suggestedString = transformString.replace("<span class='gr_grammar_ins'>", "<font color=\"#FFFFFF\"><b>")
                .replace("</span>", "</b></font>")
        } else if (transformString.contains("gr_grammar_del")) {
            suggestedString = transformString.replace("<span class='gr_grammar_del'>", "<font color=\"#FFFFFF\"><strike>")
                .replace("</span>", "</strike></font>")
        }
        return suggestedString!!
    }

    /**
     * The orientation comes from the configuration of the first view's context. A null array or a
     * null first view does nothing. Portrait makes no change, so the padding from the layout or
     * from an earlier landscape bind stays. setPadding takes pixels.
     */
    private fun applyLandscapeViewChanges(textViewList: Array<TextView?>?) {
        val TEN = 10


        textViewList?.get(0)?.context?.resources?.configuration?.let {
            if (it.orientation ==  Configuration.ORIENTATION_LANDSCAPE) {
                // Covers indices 0 to 2, which matches the three replacement views.
                for (index in 0..MAX_REPLACEMENTS - 1) {
                    val textView = textViewList[index]
                    textView?.setPadding(TEN, 1, TEN, 3)
                }
            }
        }


    }

    /**
     * Runs at the end of the alert bind and restyles only when dark theme is on. It sets the card
     * background, the text colors and the dark dictionary and dismiss icons.
     */
    private fun applyDarkKeyboardThemeIfEnabled(holder: RevisionAlertViewHolder) {
        if (Settings.getInstance().current.isDarkThemeOn) {
            val OPACITY_60_WHITE = "#99FFFFFF"
            holder.writingDimentionText.setTextColor(Color.parseColor(OPACITY_60_WHITE))
            holder.explanation.setTextColor(Color.parseColor(OPACITY_60_WHITE))
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(holder.cardView.context, R.color.revision_card_background_dark))

            val OPACITY_80_WHITE = "#CCFFFFFF"
            holder.addToDictionaryText.setTextColor(Color.parseColor(OPACITY_80_WHITE))
            holder.addToDictionary.setImageDrawable(AppCompatResources.getDrawable(holder.addToDictionary.context, R.drawable.ic_add_to_dictionary_dark))

            holder.ignoreAlertText.setTextColor(Color.parseColor(OPACITY_80_WHITE))
            holder.ignoreAlert.setImageDrawable(AppCompatResources.getDrawable(holder.ignoreAlert.context, R.drawable.ic_revision_alert_dismiss_dark))

        }
    }

    /**
     * Dark styling for the premium card: card background, title and detail colors, and the dismiss
     * icon and its label.
     */
    private fun applyDarkKeyboardThemeForPremiumCardIfEnabled(holder: RevisionPremiumViewHolder) {

        if (Settings.getInstance().current.isDarkThemeOn) {

            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(holder.cardView.context, R.color.revision_card_background_dark))
            holder.advanceDetails.setTextColor(ContextCompat.getColor(holder.advanceDetails.context, R.color.premium_card_text_color_dark))
            holder.advancetitle.setTextColor(ContextCompat.getColor(holder.advanceDetails.context, R.color.premium_card_text_color_dark))

            val OPACITY_80_WHITE = "#CCFFFFFF"

            holder.ignoreAlertText.setTextColor(Color.parseColor(OPACITY_80_WHITE))
            holder.ignoreAlert.setImageDrawable(ContextCompat.getDrawable(holder.ignoreAlert.context, R.drawable.ic_revision_alert_dismiss_dark))
        }
    }

    /**
     * Called from the tone bind between clearing the bars and lighting them. Besides the texts,
     * images and badge, it paints every bar with the dark "off" drawable.
     */
    private fun applyDarkKeyboardThemeIfEnabled(holder: RevisionToneViewHolder) {
        if (Settings.getInstance().current.isDarkThemeOn) {

            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(holder.cardView.context, R.color.revision_card_background_dark))

            holder.toneIntroImage.setImageDrawable(AppCompatResources.getDrawable(holder.toneIntroImage.context, R.drawable.ic_tone_intro_top_image_dark))
            holder.toneIntroTitleText.setTextColor(Color.WHITE)
            holder.toneIntroDescText.setTextColor(Color.parseColor("#CCFFFFFF"))
            holder.toneTitleText.setTextColor(Color.parseColor("#CCFFFFFF"))
            holder.toneDescText.setTextColor(Color.WHITE)
            holder.toneBetaLabel.setTextColor(ContextCompat.getColor(holder.cardView.context, R.color.badge_text_color_dark))
            holder.toneBetaLabel.setBackgroundResource(R.drawable.badge_beta_dark)

            holder.emotionNameList.forEach {
                it!!.setTextColor(Color.WHITE)
            }

            // Covers all three rows of five bars, including rows not shown for this binding.
            for (i in 0 until MAX_EMOTIONS) {
                for (j in 0 until 5) {
                    holder.emotionConfidenceList[i][j]!!.background = holder.emotionConfidenceList[i][j]!!.context.getDrawable(R.drawable.emotion_confidence_indicator_off_dark)
                }
            }

            holder.ignoreAlert.setVectorCompatDrawable(R.drawable.ic_revision_alert_dismiss_dark)
        }
    }

    /**
     * Returns the view type stored on the data, which onCreateViewHolder compares against the
     * premium and tone types.
     */
    override fun getItemViewType(position: Int): Int {
        return zalbeFenDataList[position]!!.revisionDataType.viewType
    }

    /**
     * Looks up the alert card's views once per holder, so binds only set content.
     */
    class RevisionAlertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView:CardView                                = itemView.findViewById(R.id.card_view)
        val writingDimentionImage:AppCompatImageView         = itemView.findViewById(R.id.writing_dimention_image)
        val writingDimentionText:TextView                    = itemView.findViewById(R.id.writing_dimention_text)
        val explanation:TextView                             = itemView.findViewById(R.id.explanation)
        val addToDictionary:AppCompatImageView               = itemView.findViewById(R.id.add_to_dictionary)
        val ignoreAlert:AppCompatImageView                   = itemView.findViewById(R.id.ignore_alert)
        val addToDictionaryText:TextView                     = itemView.findViewById(R.id.add_to_dictionary_text)
        val ignoreAlertText:TextView                         = itemView.findViewById(R.id.ignore_alert_text)
        val replacementsLayout:FlowLayout                    = itemView.findViewById(R.id.replacements_flowlayout)
        val cardLayout:LinearLayout                          = itemView.findViewById(R.id.card_item)
        /**
         * Filled in init from three fixed view IDs. Slot i shows replacement i and carries the
         * listener for apply index i.
         */
        var textViewReplacement: Array<TextView?> = arrayOfNulls(3)
        var checkMarkImage :AppCompatImageView               = itemView.findViewById(R.id.checkmark_revision)

        init {
            // Lets the explanation scroll inside its own bounds when the text is longer than the
            // view.
            explanation.movementMethod = ScrollingMovementMethod()
            textViewReplacement[0] = itemView.findViewById(R.id.revision_card_transform1)
            textViewReplacement[1] = itemView.findViewById(R.id.revision_card_transform2)
            textViewReplacement[2] = itemView.findViewById(R.id.revision_card_transform3)
            // Views start GONE; the alert bind shows only the ones it fills.
            for(index in 0..2) {
                textViewReplacement[index]?.visibility = View.GONE
            }
        }
    }

    /**
     * Views for the premium card: texts, the learn-more action and the dismiss controls.
     */
    class RevisionPremiumViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val cardView:CardView = itemView.findViewById(R.id.card_view)
        val advanceDetails:TextView = itemView.findViewById(R.id.advance_card_detail)
        val advancetitle:TextView = itemView.findViewById(R.id.advance_card_title)
        val learnMore:TextView = itemView.findViewById(R.id.learn_more)
        val ignoreAlert:ImageView = itemView.findViewById(R.id.ignore_alert)
        val ignoreAlertText:TextView = itemView.findViewById(R.id.ignore_alert_text)
    }

    /**
     * One layout holds three panels (intro, tone and offensive) that the adapter switches by
     * visibility, plus three emotion rows.
     */
    class RevisionToneViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val ignoreAlert:AppCompatImageView = itemView.findViewById(R.id.iv_ignore_alert)
        val toneTitleText:TextView = itemView.findViewById(R.id.iv_revision_tone_title)
        val toneDescText:TextView = itemView.findViewById(R.id.iv_revision_tone_description)
        val cardView:CardView = itemView.findViewById(R.id.revision_card_view)

        val toneCard:ConstraintLayout = itemView.findViewById(R.id.revision_item_tone_layout)
        val toneIntroCard:ConstraintLayout = itemView.findViewById(R.id.revision_item_tone_intro_layout)
        val toneOffensiveCard:ConstraintLayout = itemView.findViewById(R.id.revision_item_tone_offensive_layout)

        val introContinueButton:CardView = itemView.findViewById(R.id.cv_continue)
        val toneIntroImage:AppCompatImageView = itemView.findViewById(R.id.iv_tone_intro_title)
        val toneIntroTitleText:TextView = itemView.findViewById(R.id.tv_tone_intro_title)
        val toneIntroDescText:TextView = itemView.findViewById(R.id.tv_tone_intro_desc)
        val toneBetaLabel:TextView = itemView.findViewById(R.id.tv_revision_mode_beta_label)

        val backButton:TextView = itemView.findViewById(R.id.tv_back_button_offensive)
        val offensiveTitle:TextView = itemView.findViewById(R.id.tv_offensive_title)
        val offensiveSubTitle:TextView = itemView.findViewById(R.id.tv_offensive_subtitle)
        val incorrectToneButton:TextView = itemView.findViewById(R.id.tv_incorrect_tone)
        val offensiveToneButton:TextView = itemView.findViewById(R.id.tv_offensive_tone)
        val currentOffensiveToneEmoji:ImageView = itemView.findViewById(R.id.iv_current_tone_offensive)
        /**
         * Its tag carries the index of the emotion that the offensive panel is about.
         */
        val offensiveButtonLayout:LinearLayout = itemView.findViewById(R.id.layout_button_offensive_card)
        val thankYouForFeedbackText:TextView = itemView.findViewById(R.id.tv_thank_you_for_feedback_offensive)
        val betaLabelOffensive = itemView.findViewById(R.id.tv_revision_mode_offensive_beta_label) as TextView

        /**
         * In this array and the emotion arrays below, index i is the same emotion row.
         */
        val emotionLinearLayoutList: Array<LinearLayout?> = arrayOfNulls<LinearLayout>(3)

        val emotionImageList: Array<ImageView?> = arrayOfNulls<ImageView>(3)
        val emotionNameList: Array<TextView?> = arrayOfNulls<TextView>(3)
        /**
         * Three rows of two buttons: [i][0] accepts emotion i and [i][1] dismisses it.
         */
        val feedbackList = Array (3) {arrayOfNulls<ImageView>(2)}

        /**
         * Three rows of five bars. [i][j] is bar j of emotion row i, filled from IDs
         * view_emotion_confidence11 to 35.
         */
        var emotionConfidenceList: Array<Array<View?>> = arrayOf(
                arrayOfNulls<View>(5),
                arrayOfNulls<View>(5),
                arrayOfNulls<View>(5)
        )

        init {
            emotionLinearLayoutList[0] = itemView.findViewById(R.id.ll_emotion1)
            emotionLinearLayoutList[1] = itemView.findViewById(R.id.ll_emotion2)
            emotionLinearLayoutList[2] = itemView.findViewById(R.id.ll_emotion3)

            emotionImageList[0] = itemView.findViewById(R.id.ib_emotion_image1)
            emotionImageList[1] = itemView.findViewById(R.id.ib_emotion_image2)
            emotionImageList[2] = itemView.findViewById(R.id.ib_emotion_image3)

            emotionNameList[0] = itemView.findViewById(R.id.tv_emotion_name1)
            emotionNameList[1] = itemView.findViewById(R.id.tv_emotion_name2)
            emotionNameList[2] = itemView.findViewById(R.id.tv_emotion_name3)

            emotionConfidenceList[0][0] = itemView.findViewById(R.id.view_emotion_confidence11)
            emotionConfidenceList[0][1] = itemView.findViewById(R.id.view_emotion_confidence12)
            emotionConfidenceList[0][2] = itemView.findViewById(R.id.view_emotion_confidence13)
            emotionConfidenceList[0][3] = itemView.findViewById(R.id.view_emotion_confidence14)
            emotionConfidenceList[0][4] = itemView.findViewById(R.id.view_emotion_confidence15)

            emotionConfidenceList[1][0] = itemView.findViewById(R.id.view_emotion_confidence21)
            emotionConfidenceList[1][1] = itemView.findViewById(R.id.view_emotion_confidence22)
            emotionConfidenceList[1][2] = itemView.findViewById(R.id.view_emotion_confidence23)
            emotionConfidenceList[1][3] = itemView.findViewById(R.id.view_emotion_confidence24)
            emotionConfidenceList[1][4] = itemView.findViewById(R.id.view_emotion_confidence25)

            emotionConfidenceList[2][0] = itemView.findViewById(R.id.view_emotion_confidence31)
            emotionConfidenceList[2][1] = itemView.findViewById(R.id.view_emotion_confidence32)
            emotionConfidenceList[2][2] = itemView.findViewById(R.id.view_emotion_confidence33)
            emotionConfidenceList[2][3] = itemView.findViewById(R.id.view_emotion_confidence34)
            emotionConfidenceList[2][4] = itemView.findViewById(R.id.view_emotion_confidence35)

            feedbackList[0][0] = itemView.findViewById(R.id.tone_item_feedback_accept1)
            feedbackList[1][0] = itemView.findViewById(R.id.tone_item_feedback_accept2)
            feedbackList[2][0] = itemView.findViewById(R.id.tone_item_feedback_accept3)

            feedbackList[0][1] = itemView.findViewById(R.id.tone_item_feedback_dismiss1)
            feedbackList[1][1] = itemView.findViewById(R.id.tone_item_feedback_dismiss2)
            feedbackList[2][1] = itemView.findViewById(R.id.tone_item_feedback_dismiss3)
        }
    }

    /**
     * Out-of-range positions are ignored. A hidden Alert reports premiumPageDisplayed, any other
     * Alert reports goToNewAlertCard, and a tone item reports tonePageDisplayed. The two calls
     * that need a context are skipped while context is still null.
     */
    fun newCardShown(position: Int) {

        if (position < 0) {
            return
        }

        if (zalbeFenDataList.size <= position) {
            return
        }

        val data = zalbeFenDataList[position]

        if (data is Alert) {
            if (data.isHidden) {
                context?.let {
                    listener.premiumPageDisplayed(it, data)
                }
            } else {
                listener.goToNewAlertCard(data)
            }
        } else if (data is ZalbeFenTone) {
            context?.let {
                listener.tonePageDisplayed(it, data.tone)
            }
        }


    }

    /**
     * A null list is ignored and the old data stays. Otherwise the given list is stored by
     * reference and every item is rebound.
     */
    fun setAlertList(newAlertList: List<ZalbeFenViewModel.ZalbeFenData?>?) {
        newAlertList?.let {
            zalbeFenDataList = it
            super.notifyDataSetChanged()
        }
    }

    /**
     * Passes the close event straight to the listener.
     */
    fun closeZalbeFen(context: Context) {
        listener.zalbeFenClosed(context)
    }

    fun launchSettingMenu() {
        listener.launchSettingMenu()
    }
    
    /**
     * Passes the open event straight to the listener, including whether the tone was tapped.
     */
    fun zalbeFenOpened(context: Context, isToneTapped: Boolean) {
        listener.zalbeFenOpened(context, isToneTapped)
    }
}
