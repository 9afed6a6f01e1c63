/*
 * Drives the revision card screen inside the keyboard frame. It binds a ViewPager2 of cards to a
 * ZalbeFenAdapter and switches between that pager and an empty-screen card, depending on whether
 * revision data is present. onCreateInputView must run first, then initAdaptor, before showView,
 * hideView or any listener callback, since all of them use the lateinit views and adapter set
 * there. As a ZalbeFenUpdateListener it receives new alert lists and feedback taps, passes list
 * data to the adapter and refreshes the pager, the alert count and the feedback text. The
 * dark-theme flag is read from Settings each time a screen is switched.
 */
package com.wellaro.android.keyboard.revision

import android.content.res.Configuration
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.revision.adaptor.ZalbeFenAdapter
import com.wellaro.android.keyboard.revision.viewmodels.ZalbeFenViewModel
import com.wellaro.android.keyboard.settings.Settings
import com.wellaro.icore.Feedback
import com.wellaro.logging.FELoggerService
import com.wellaro.view.CircleCardView

class ZalbeFenView : ZalbeFenViewModel.ZalbeFenUpdateListener {

    private val TAG = ZalbeFenView::class.java.simpleName
    /**
     * Created in initAdaptor; the click handlers, the page callback and list updates all call it,
     * so none of them may run before initAdaptor.
     */
    private lateinit var revisionCardsViewAdapter: ZalbeFenAdapter
    private lateinit var cards: ViewPager2
    /**
     * Nullable: the empty-screen setters skip their work when it is null, but hideView, showView
     * and showCards dereference it with !!.
     */
    private var emptyScreenCard: LinearLayout? = null

    /**
     * Keeps the last started animation so that further feedback taps are ignored while it is still
     * running.
     */
    private var feedbackAnimation: FeedbackAnimation? = null
    private lateinit var thankYouForFeedbackTextView: TextView
    private lateinit var totalAlertsTextView: TextView
    private lateinit var cardsContainer: LinearLayout
    private lateinit var closeCardsImage: ImageView
    private lateinit var closeCardsView: CircleCardView
    private lateinit var settingsView: ImageView

    private lateinit var pageIndicator: TabLayout
    private lateinit var pageIndicatorDark: TabLayout
    /**
     * Built in initAdaptor, registered in showView and unregistered in hideView, so page
     * selections reach the adapter only while the screen is shown.
     */
    private lateinit var onPageChangeCallback: ViewPager2.OnPageChangeCallback

    /**
     * Looks up every view from the given frame. The close and settings buttons delegate to the
     * adapter, which initAdaptor creates later, so a tap before that would hit an uninitialized
     * lateinit.
     */
    fun onCreateInputView(mainKeyboardFrame: View) {
        cards = mainKeyboardFrame.findViewById(R.id.revision_cards)

        emptyScreenCard = mainKeyboardFrame.findViewById(R.id.revision_empty_screen)

        cardsContainer = mainKeyboardFrame.findViewById(R.id.cards_container)
        closeCardsImage = cardsContainer.findViewById(R.id.close_cards_image)
        closeCardsView = cardsContainer.findViewById(R.id.close_cards_view)
        settingsView = cardsContainer.findViewById(R.id.settings)
        pageIndicator = mainKeyboardFrame.findViewById(R.id.titles)
        pageIndicatorDark = mainKeyboardFrame.findViewById(R.id.titles_dark)
        totalAlertsTextView = cardsContainer.findViewById(R.id.number_of_visible_alerts)
        thankYouForFeedbackTextView = cardsContainer.findViewById(R.id.tv_thank_you_for_feedback)

        closeCardsView.setOnClickListener { revisionCardsViewAdapter.closeZalbeFen(closeCardsView.context.applicationContext) }
        settingsView.setOnClickListener { revisionCardsViewAdapter.launchSettingMenu() }
    }

    /**
     * Creates the adapter with the listener and login flag, then wires the pager, its page
     * transformer, the page callback and both tab indicators to it.
     */
    fun initAdaptor(zalbeFenAdaptorListener: ZalbeFenAdapter.ZalbeFenAdaptorListener, loggedIn: Boolean) {
        revisionCardsViewAdapter = ZalbeFenAdapter(zalbeFenAdaptorListener, loggedIn)
        val revisionCardMarginPx = cards.context.resources.getDimensionPixelOffset(R.dimen.revision_card_side_margin)
        val pageTransformer = getPageTransformer(revisionCardMarginPx)

        cards.adapter = revisionCardsViewAdapter
        // Keeps up to three pages on each side of the current one attached, so neighbouring cards
        // stay laid out while the transformer shifts them.
        cards.offscreenPageLimit = 3
        cards.setPageTransformer(pageTransformer)
        onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                revisionCardsViewAdapter.newCardShown(position)
            }
        }

        // Both tab layouts are attached to the same pager with an empty configuration, so each
        // shows one unlabelled tab per card; showCards keeps only the one matching the theme
        // visible.
        var tabConfigStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position -> }

        TabLayoutMediator(pageIndicator, cards, tabConfigStrategy).attach()

        tabConfigStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position -> }
        TabLayoutMediator(pageIndicatorDark, cards, tabConfigStrategy).attach()
    }

    /**
     * Shifts each page against its scroll position by 1.5 card margins. With a 10 px margin, the
     * next card (position 1) moves by -15 px, the previous one (-1) by +15 px and the current card
     * (0) stays put. A page at -0.5 gets 7.5, which toInt truncates to 7 px.
     */
    private fun getPageTransformer(revisionCardMarginPx: Int): ViewPager2.PageTransformer {
        return ViewPager2.PageTransformer { page, position ->
            val viewPager = page.parent.parent as ViewPager2
            val offset = position * -(1.5 * revisionCardMarginPx)
            page.translationX = offset.toInt().toFloat()
        }
    }

    /**
     * Only landscape changes anything. The top and bottom margins are raw pixel values, and the
     * current left and right margins are kept. Reassigning layoutParams makes each view lay out
     * again with the new margins.
     */
    fun applyLandscapeViewChangesIfNeeded(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (closeCardsView.layoutParams as LinearLayout.LayoutParams).apply {
                setMargins(leftMargin, 3, rightMargin, 0)
                closeCardsView.layoutParams = this
            }
            (settingsView.layoutParams as LinearLayout.LayoutParams).apply {
                setMargins(leftMargin, 3, rightMargin, 0)
                settingsView.layoutParams = this
            }

            (pageIndicator.layoutParams as LinearLayout.LayoutParams).apply {
                setMargins(leftMargin, 2, rightMargin, 6)
                pageIndicator.layoutParams = this
            }
            (pageIndicatorDark.layoutParams as LinearLayout.LayoutParams).apply {
                setMargins(leftMargin, 2, rightMargin, 6)
                pageIndicatorDark.layoutParams = this
            }
        }
    }

    /**
     * Applies the dark palette without checking any setting, so the caller decides when to call
     * it. It also swaps the light tab indicator for the dark one.
     */
    fun applyDarkKeyboardThemeIfEnabled() {
        cardsContainer.setBackgroundColor(ContextCompat.getColor(cardsContainer.context, R.color.revision_mode_background_dark))

        closeCardsImage.setImageDrawable(ContextCompat.getDrawable(closeCardsImage.context, R.drawable.ic_close_revision_mode_dark))
        closeCardsView.setCardBackgroundColor(ContextCompat.getColor(closeCardsView.context, R.color.revision_bottom_abc_view_dark))

        settingsView.setImageDrawable(ContextCompat.getDrawable(settingsView.context, R.drawable.ic_revision_revision_setting_dark))

        totalAlertsTextView.setTextColor(Color.WHITE)
        thankYouForFeedbackTextView.setTextColor(Color.WHITE)

        pageIndicator.visibility = View.GONE
        pageIndicatorDark.visibility = View.VISIBLE
    }

    /**
     * Unregisters the page callback only if initAdaptor has built it, then hides the container,
     * the pager, the empty card and both indicators.
     */
    fun hideView() {
        if (::onPageChangeCallback.isInitialized) {
            cards.unregisterOnPageChangeCallback(onPageChangeCallback)
        }
        cardsContainer.visibility = View.GONE
        cards.visibility = View.GONE
        emptyScreenCard!!.visibility = View.GONE
        pageIndicator.visibility = View.GONE
        pageIndicatorDark.visibility = View.GONE
    }

    /**
     * Registers the page callback again on every show, which pairs with the unregister in
     * hideView. With data, it shows the pager at the given position. Without data, it hides the
     * pager and indicators and fills the empty card according to whether the editor holds text. In
     * both cases the alert count is updated and the adapter is then told the screen opened.
     */
    fun showView(position: Int = 0, alertModelSize: Int, isRevisionDataPresent: Boolean, textPresentInEditor: Boolean, isToneTapped: Boolean) {
        cardsContainer.visibility = View.VISIBLE

        cards.registerOnPageChangeCallback(onPageChangeCallback)
        if (isRevisionDataPresent) {
            showCards()
            // The position is set before the adapter refresh, and the adapter is also told the
            // shown position directly, not only through onPageSelected.
            cards.currentItem = position
            revisionCardsViewAdapter.notifyDataSetChanged()
            revisionCardsViewAdapter.newCardShown(position)
        } else {
            cards.visibility = View.GONE
            pageIndicator.visibility = View.GONE
            pageIndicatorDark.visibility = View.GONE
            if (textPresentInEditor) {
                setScreenWithText()
            } else {
                setScreenWithNoText()
            }
            emptyScreenCard!!.visibility = View.VISIBLE
        }
        updateTotalAlertText(alertModelSize)

        revisionCardsViewAdapter.zalbeFenOpened(cardsContainer.context.applicationContext, isToneTapped)
    }

    /**
     * Shows the pager and the indicator that matches the current theme setting, and hides the
     * empty card.
     */
    private fun showCards() {
        cards.visibility = View.VISIBLE
        if (Settings.getInstance().current.isDarkThemeOn()) {
            pageIndicatorDark.visibility = View.VISIBLE
            pageIndicator.visibility = View.GONE
        } else {
            pageIndicator.visibility = View.VISIBLE
            pageIndicatorDark.visibility = View.GONE
        }
        emptyScreenCard!!.visibility = View.GONE
    }

    /**
     * Changes only the contents of the empty card, not its visibility.
     */
    fun updateNetworkDisconnectedCardUI() {
        setScreenWithNoInternetConnection()
    }

    /**
     * Restores one of the two editor-text variants of the empty card once the connection is back.
     */
    fun updateNetworkConnectedCardUI(textPresentInEditor: Boolean) {
        if (textPresentInEditor) {
            setScreenWithText()
        } else {
            setScreenWithNoText()
        }
    }

    /**
     * The no-connection variant hides the bold title. In dark theme only the main text is turned
     * white.
     */
    private fun setScreenWithNoInternetConnection() {
        emptyScreenCard?.let { emptyScreenCard ->
            if (Settings.getInstance().current.isDarkThemeOn()) {
                emptyScreenCard.findViewById<TextView>(R.id.revision_screen_text).setTextColor(Color.WHITE)
                emptyScreenCard.findViewById<ImageView>(R.id.revision_empty_screen_image).setImageDrawable(
                        ContextCompat.getDrawable(emptyScreenCard.context, R.drawable.checked_no_connection_dark))
            } else {
                emptyScreenCard.findViewById<ImageView>(R.id.revision_empty_screen_image).setImageDrawable(
                        ContextCompat.getDrawable(emptyScreenCard.context, R.drawable.checked_no_connection))
            }
            emptyScreenCard.findViewById<TextView>(R.id.revision_screen_text).text =
                emptyScreenCard.context.getString(R.string.no_internet_revise_screen)
            emptyScreenCard.findViewById<TextView>(R.id.revision_screen_bold_text).visibility = View.GONE
        }
    }

    /**
     * The no-text variant shows both the bold title and the description. In dark theme both texts
     * are made white and a dark image is used.
     */
    private fun setScreenWithNoText() {
        emptyScreenCard?.let { emptyScreenCard ->
            if (Settings.getInstance().current.isDarkThemeOn()) {
                emptyScreenCard.findViewById<ImageView>(R.id.revision_empty_screen_image).setImageDrawable(
                        ContextCompat.getDrawable(emptyScreenCard.context, R.drawable.ic_revision_no_text_dark))
                emptyScreenCard.findViewById<TextView>(R.id.revision_screen_text).setTextColor(Color.WHITE)
                emptyScreenCard.findViewById<TextView>(R.id.revision_screen_bold_text).setTextColor(Color.WHITE)
            } else {
                emptyScreenCard.findViewById<ImageView>(R.id.revision_empty_screen_image).setImageDrawable(
                        ContextCompat.getDrawable(emptyScreenCard.context, R.drawable.ic_revision_no_text))
            }
            emptyScreenCard.findViewById<TextView>(R.id.revision_screen_text).text =
                emptyScreenCard.context.getString(R.string.revision_no_text_description)
            emptyScreenCard.findViewById<TextView>(R.id.revision_screen_bold_text).apply {
                visibility = View.VISIBLE
                text = context.getString(R.string.revision_no_text_title)
            }
        }
    }

    /**
     * Same layout as the no-text variant, with the images and strings for an editor that already
     * holds text.
     */
    private fun setScreenWithText() {
        emptyScreenCard?.let { emptyScreenCard ->
            if (Settings.getInstance().current.isDarkThemeOn()) {
                emptyScreenCard.findViewById<ImageView>(R.id.revision_empty_screen_image).setImageDrawable(
                        ContextCompat.getDrawable(emptyScreenCard.context, R.drawable.ic_revision_with_text_dark))
                emptyScreenCard.findViewById<TextView>(R.id.revision_screen_text).setTextColor(Color.WHITE)
                emptyScreenCard.findViewById<TextView>(R.id.revision_screen_bold_text).setTextColor(Color.WHITE)
            } else {
                emptyScreenCard.findViewById<ImageView>(R.id.revision_empty_screen_image).setImageDrawable(
                        ContextCompat.getDrawable(emptyScreenCard.context, R.drawable.ic_revision_with_text))
            }
            emptyScreenCard.findViewById<TextView>(R.id.revision_screen_text).text =
                emptyScreenCard.context.getString(R.string.revision_text_description)
            emptyScreenCard.findViewById<TextView>(R.id.revision_screen_bold_text).apply {
                visibility = View.VISIBLE
                text = context.getString(R.string.revision_text_title)
            }
        }
    }

    /**
     * The adapter always receives the new list, even while hidden; the visual refresh that follows
     * runs only when the container is visible.
     */
    override fun updateAlertList(newZalbeFenData: List<ZalbeFenViewModel.ZalbeFenData>?) {
        revisionCardsViewAdapter.setAlertList(newZalbeFenData)

        if (cardsContainer.visibility == View.GONE) {
            return
        }

        if (cards.visibility == View.VISIBLE) {
            // A tiny fake drag back and forth makes the pager refresh its pages
            try {
                // Dragging by -1 and then +1 leaves the pager at its starting offset. If the pager
                // refuses the drag with IllegalStateException, the failure is logged and skipped.
                cards.beginFakeDrag()
                cards.fakeDragBy(-1f)
                cards.fakeDragBy(1f)
            } catch (e: IllegalStateException) {
                FELoggerService.sendGenericLog(cards.context, FELoggerService.LogType.REVISION_MODE, "ERROR", "Fake Drag IllegalStateException")
            }

            // Ends the drag only if one actually began, because the begin call may have thrown.
            if (cards.isFakeDragging) cards.endFakeDrag()
        }

        // A null list leaves visibility and the count unchanged. If the pager is hidden and the
        // list is non-empty, the cards are shown and the count is not updated. Otherwise the count
        // leaves out TONE_CARD entries: three entries, one of them a tone card, display as two
        // issues.
        newZalbeFenData?.let {
            if (cards.visibility == View.GONE && newZalbeFenData.isNotEmpty()) {
                showCards()
            } else {
                updateTotalAlertText(newZalbeFenData.filter { it.revisionDataType != ZalbeFenViewModel.ZalbeFenData.RevisionDataType.TONE_CARD }.size)
            }
        }

        // Reports the current page again, since the list under it may have changed.
        revisionCardsViewAdapter.newCardShown(cards.currentItem)
    }

    /**
     * Builds the dislike message with a drawable placed over the single character at index 11 of
     * the localized string, with no span flags.
     */
    private fun setDislikeText() {
        val ohNoTapAgainToTellUsMore = thankYouForFeedbackTextView.context.getString(R.string.oh_no_tap_again_to_tell_us_more)
        val spannableString = SpannableString(ohNoTapAgainToTellUsMore)
        val image =
            ImageSpan(thankYouForFeedbackTextView.context, R.drawable.ic_tone_dismiss_pressed)
        spannableString.setSpan(image, 11, 12, 0)

        thankYouForFeedbackTextView.text = spannableString
    }

    /**
     * Ignores taps while an animation runs, and ignores offensive feedback entirely. Like and
     * dislike set their own text. Any other type keeps the previous text but still animates.
     */
    override fun onFeedbackClicked(type: Feedback) {
        if (feedbackAnimation?.isAnimating() == true) {
            return
        }

        if (type == Feedback.EMOTION_OFFENSIVE) {
            return
        }

        when (type) {
            Feedback.EMOTION_LIKE -> thankYouForFeedbackTextView.text =
                thankYouForFeedbackTextView.context.getString(R.string.thank_you_for_your_feedback)
            Feedback.EMOTION_DISLIKE -> setDislikeText()
            else -> {
            }
        }

        // When the alert count is invisible (zero alerts), null is passed in place of the count
        // view.
        feedbackAnimation = if (totalAlertsTextView.visibility == View.INVISIBLE) {
            FeedbackAnimation(
                    null,
                    thankYouForFeedbackTextView)
        } else {
            FeedbackAnimation(
                    totalAlertsTextView,
                    thankYouForFeedbackTextView)
        }

        feedbackAnimation!!.startEntryAnimation()
    }

    /**
     * Zero alerts makes the count INVISIBLE, which keeps its space in the layout and is the state
     * onFeedbackClicked checks. One alert uses the singular string and any other count uses the
     * plural; both are formatted with the number.
     */
    private fun updateTotalAlertText(alertSize: Int) {
        if (alertSize == 0) {
            totalAlertsTextView.visibility = View.INVISIBLE
        } else {
            totalAlertsTextView.visibility = View.VISIBLE
            totalAlertsTextView.text =
                if (alertSize == 1) totalAlertsTextView.context.getString(R.string.revision_total_issue, alertSize) else totalAlertsTextView.context.getString(R.string.revision_total_issues, alertSize)
        }
    }

    /**
     * Lets callers pass arguments by position without a start page; it always opens at the first
     * card (0).
     */
    fun showView(alertModelSize: Int, isRevisionDataPresent: Boolean, textPresentInEditor: Boolean, isToneTapped: Boolean) {
        showView(0, alertModelSize, isRevisionDataPresent, textPresentInEditor, isToneTapped)
    }
}
