/*
 * Shows writing suggestions as a stack of three cards (top, bottom and rear), each inflated from
 * the same binding layout into a CoordinatorLayout, and animates them between single and stacked
 * arrangements. onLayout reads pendingViewEvent, binds the suggestion text and starts the animator
 * set chosen by its viewAction. It then clears the event, and the animator listeners do the work
 * that follows at the end. The reset helpers put a card's transform, elevation, visibility and
 * background colour into a known starting pose before an animation runs. swapCards exchanges which
 * view plays the top or bottom role. The top card can be swiped away, with a trash container
 * tracking it underneath. Clicks reach interactionListener through applyCurrentSuggestion and
 * ignoreCurrentSuggestion, which read the lateinit currentViewEvent, so it must be assigned before
 * either runs.
 */
package com.wellaro.service.topbar.alert

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.customview.widget.ViewDragHelper
import app.alerts.AlertActionCallback
import app.alerts.AlertViewAction
import app.alerts.AlertViewEvent
import app.alerts.AlertSwipeDismissCallback
import app.alerts.BaseAnimatorListener
import app.alerts.BothBindingsAnimationListener
import app.alerts.BottomShowAnimationListener
import app.alerts.BottomUnbindAnimationListener
import app.alerts.AlertAnimatorListener
import app.alerts.AlertViewRemoveListener
import app.alerts.CardAnimator
import app.alerts.SingleSuggestionAnimationListener
import app.alerts.StackedSuggestionAnimationListener
import app.alerts.SuggestionHideListener
import app.alerts.TopBindingAnimationListener
import app.alerts.TopRelayoutAnimationListener
import app.alerts.TopUnbindAnimationListener
import app.alerts.TrashDropView
import app.billing.ui.AlertsViewBinding
import app.suggestions.AnimationEndHandler
import com.google.firebase.perf.metrics.Trace
import com.wellaro.android.keyboard.R
import com.wellaro.sdk.WellaroSuggestion
import perf.PerfTracer
import kotlin.math.abs
import kotlin.math.max

class AlertsSuggestionView(context: Context, attrs: AttributeSet?) : CoordinatorLayout(context, attrs, 0) {
    /**
     * Builds the animator sets and animators for every transition, and supplies
     * translateXDistance, the horizontal offset the reset helpers use to park a card off screen.
     */
    private val animationFactory: CardAnimator
    /**
     * Holds the trash icon shown under the top card while it is dragged. It is added after the
     * three card layouts and is sized to the top card on the first step of each drag.
     */
    private val swipeContainer: TrashDropView
    /**
     * topCard and bottomCard are vars because swapCards exchanges them. Each always holds the
     * primaryCard of topBinding or bottomBinding respectively, so a card and its binding must
     * always be swapped together.
     */
    var topCard: CardView
    var bottomCard: CardView
    var rearCard: AlertCard
    /**
     * The top pose uses dp_2 and the bottom pose dp_1, so at rest the top card draws above the
     * bottom one. The swipe container is placed one pixel of elevation below the top card.
     */
    private val topElevation = context.resources.getDimensionPixelSize(R.dimen.dp_2).toFloat()
    private val bottomElevation = context.resources.getDimensionPixelSize(R.dimen.dp_1).toFloat()
    /**
     * Background colours for each binding's secondaryCard, applied by setTopMode, setBottomMode
     * and setDarkMode.
     */
    private val topColor: Int
    private val bottomColor: Int
    private val darkBottomColor: Int
    var topBinding: AlertsViewBinding
    var bottomBinding: AlertsViewBinding
    var rearBinding: AlertsViewBinding
    var interactionListener: AlertActionCallback? = null
    /**
     * Read by applyCurrentSuggestion and ignoreCurrentSuggestion. Calling either before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var currentViewEvent: AlertViewEvent
    /**
     * Stays true until the first onLayout pass whose bounds changed, which is when card heights
     * are known and the starting poses can be set.
     */
    private var firstLayout = true
    /**
     * Id of the last suggestion reported with replacements. applyCurrentSuggestion skips a first
     * suggestion with this id, so repeated clicks on the same card report it only once.
     */
    var lastSuggestionId: Int? = null
    /**
     * Consumed by the next onLayout pass and set back to null there, whether or not its action
     * matched a case.
     */
    var pendingViewEvent: AlertViewEvent? = null
    var animationEndHandler: AnimationEndHandler? = null

    init {
        // One corner radius, read once here, is given to all three cards.
        val cardRadius = context.resources.getDimensionPixelSize(R.dimen.suggest_word_corner_radius).toFloat()
        firstLayout = true
        swipeContainer = TrashDropView(context, attrs, 0)
        animationFactory = CardAnimator(context)
        topColor = ContextCompat.getColor(context, R.color.alert_card_bg_light)
        bottomColor = ContextCompat.getColor(context, R.color.alert_card_bg_light_bottom)
        ContextCompat.getColor(context, R.color.alert_card_bg_dark)
        darkBottomColor = ContextCompat.getColor(context, R.color.alert_card_bg_dark_bottom)
        val bodyDarkBottomColor: Int = ContextCompat.getColor(context, R.color.alert_card_bg_dark)
        val bodyLightBottomColor: Int =
            ContextCompat.getColor(context, R.color.alert_card_bg_light_bottom)
        val titleAlertLight: Int = ContextCompat.getColor(context, R.color.alert_title_light)
        ContextCompat.getColor(context, R.color.alert_title_dark)
        val bodyAlertLight: Int = ContextCompat.getColor(context, R.color.alert_text_light)
        ContextCompat.getColor(context, R.color.alert_text_dark)
        val margin = context.resources.getDimensionPixelSize(R.dimen.dp_2)
        // A performance trace that times the inflation and setup of the cards. It stops once the
        // radii are set.
        val trace: Trace = PerfTracer.startTrace("ASV_INFLATE")
        clipChildren = false
        clipToPadding = false
        requestDisallowInterceptTouchEvent(true)
        // Inflating through a wrapper with AppTheme makes the card layouts resolve theme
        // attributes from that style, whatever theme the host context carries.
        val contextThemeWrapper = ContextThemeWrapper(getContext(), R.style.AppTheme)
        val layoutInflater = LayoutInflater.from(contextThemeWrapper)
        // Inflation order fixes the child order: rear first, top last. The later cards draw
        // over the earlier ones at equal elevation.
        rearBinding = AlertsViewBinding.inflate(layoutInflater, this)
        bottomBinding = AlertsViewBinding.inflate(layoutInflater, this)
        topBinding = AlertsViewBinding.inflate(layoutInflater, this)
        // These secondaryCard colours hold only until the first layout. There, resetTopCard and
        // the bottom resets reapply topColor or bottomColor. The text colours set below are not
        // changed again in this class.
        topBinding.secondaryCard.setCardBackgroundColor(bodyDarkBottomColor)
        bottomBinding.secondaryCard.setCardBackgroundColor(bodyLightBottomColor)
        rearBinding.secondaryCard.setCardBackgroundColor(bodyLightBottomColor)
        topBinding.titleText.setTextColor(titleAlertLight)
        bottomBinding.titleText.setTextColor(titleAlertLight)
        rearBinding.titleText.setTextColor(titleAlertLight)
        topBinding.suggestionText.setTextColor(bodyAlertLight)
        bottomBinding.suggestionText.setTextColor(bodyAlertLight)
        rearBinding.suggestionText.setTextColor(bodyAlertLight)
        // The trash container stays hidden until a drag starts. MATCH_PARENT here is replaced by
        // the card size during a drag.
        swipeContainer.setVisibility(View.INVISIBLE)
        // Gets a dp_2 margin on every side, in a FrameLayout.LayoutParams, before being added as a
        // child.
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        layoutParams.setMarginStart(margin)
        layoutParams.setMarginEnd(margin)
        layoutParams.topMargin = margin
        layoutParams.bottomMargin = margin
        addView(swipeContainer, layoutParams)
        topCard = topBinding.primaryCard
        bottomCard = bottomBinding.primaryCard
        rearCard = rearBinding.primaryCard
        topCard.setRadius(cardRadius)
        bottomCard.setRadius(cardRadius)
        rearCard.setRadius(cardRadius)
        trace.stop()
        ContextCompat.getColor(context, R.color.alert_deletion_dark)
        ContextCompat.getColor(context, R.color.alert_deletion_light)
        ContextCompat.getColor(context, R.color.alert_insertion_dark)
        ContextCompat.getColor(context, R.color.alert_insertion_light)
    }

    // Exchanges the top and bottom cards together with their bindings.
    fun swapCards(alertsView: AlertsSuggestionView = this) {
        // Only the references and the secondary colours change here. The two views keep their
        // child positions, transforms and elevations until a reset helper or an animator changes
        // them.
        val tmpCard = alertsView.bottomCard
        alertsView.bottomCard = alertsView.topCard
        alertsView.topCard = tmpCard
        val tmpBinding = alertsView.bottomBinding
        alertsView.bottomBinding = alertsView.topBinding
        alertsView.topBinding = tmpBinding
        alertsView.setTopMode(alertsView.topBinding)
        alertsView.setBottomMode(alertsView.bottomBinding)
    }

    private fun setTopMode(binding: AlertsViewBinding) {
        binding.secondaryCard.setCardBackgroundColor(topColor)
    }

    private fun setBottomMode(binding: AlertsViewBinding) {
        binding.secondaryCard.setCardBackgroundColor(bottomColor)
    }

    private fun setDarkMode(binding: AlertsViewBinding) {
        binding.secondaryCard.setCardBackgroundColor(darkBottomColor)
    }

    /**
     * Parks a card in the bottom pose, but shifted sideways by translateXDistance and invisible,
     * with its texts cleared. With the pivot at the left edge and vertical centre, a 0.9 scale on
     * a card 100 px tall keeps it centred vertically, spanning 5 px to 95 px.
     */
    fun hideCardOffscreen(binding: AlertsViewBinding) {
        val card = binding.primaryCard
        card.visibility = View.INVISIBLE
        binding.checkMark.visibility = GONE
        binding.titleText.text = ""
        binding.suggestionText.text = ""
        card.pivotX = 0.0f
        card.pivotY = card.height / 2.0f
        card.scaleX = 0.9f
        card.scaleY = 0.9f
        card.translationY = 0.0f
        card.translationX = animationFactory.translateXDistance.toFloat()
        card.cardElevation = bottomElevation
        card.alpha = 1.0f
        setBottomMode(binding)
    }

    /**
     * Puts a card into its applied look: both texts are emptied and hidden and the check mark is
     * shown. bindSuggestion hides the check mark again but does not set the texts back to VISIBLE.
     */
    fun clearCard(binding: AlertsViewBinding) {
        binding.suggestionText.text = ""
        binding.titleText.text = ""
        binding.suggestionText.visibility = INVISIBLE
        binding.titleText.visibility = INVISIBLE
        binding.checkMark.visibility = VISIBLE
    }

    /**
     * A null suggestion leaves the card as it is. Otherwise the check mark is hidden and the title
     * and body are filled from the suggestion.
     */
    fun bindSuggestion(suggestion: WellaroSuggestion?, binding: AlertsViewBinding) {
        if (suggestion == null) {
            return
        }

        binding.checkMark.visibility = GONE
        // A suggestion with no replacements shows the unknown_word string as its title. Any other
        // suggestion shows its miniCardTitle.
        binding.titleText.text =
            if (suggestion.isSuggestionWithNoReplacements())
                this.getContext().getString(R.string.unknown_word)
            else
                suggestion.miniCardTitle

        // The body is the highlighted text when there are no replacements. Otherwise it is the
        // first edit's newText, or an empty string when getFirstEdit returns null.
        val spannable: Spannable =
            if (suggestion.isSuggestionWithNoReplacements())
                SpannableString(suggestion.highlight.text)
            else
                suggestion.getFirstEdit()?.let { SpannableString(it.newText) } ?: SpannableString("")
        binding.suggestionText.text = spannable
    }

    /**
     * Same bottom pose as hideCardOffscreen, but on screen at translationX 0. The visibility and
     * texts are left as they are, so a card hidden earlier stays invisible.
     */
    fun resetToBottom(binding: AlertsViewBinding) {
        val card = binding.primaryCard
        card.pivotX = 0.0f
        card.pivotY = card.height / 2.0f
        card.scaleX = 0.9f
        card.scaleY = 0.9f
        card.translationY = 0.0f
        card.translationX = 0.0f
        card.alpha = 1.0f
        card.invalidate()
        card.cardElevation = bottomElevation
        setBottomMode(binding)
    }

    /**
     * Parks a card in the top pose: full size, pivot at its top-left corner, top elevation, top
     * colour, texts cleared and invisible, and shifted off screen by translateXDistance so an
     * animator can bring it in.
     */
    fun resetTopCard(binding: AlertsViewBinding) {
        val card = binding.primaryCard
        card.visibility = View.INVISIBLE
        binding.checkMark.visibility = GONE
        binding.titleText.text = ""
        binding.suggestionText.text = ""
        card.pivotX = 0.0f
        card.pivotY = 0.0f
        card.scaleX = 1.0f
        card.scaleY = 1.0f
        card.translationY = 0.0f
        card.translationX = animationFactory.translateXDistance.toFloat()
        card.cardElevation = topElevation
        card.alpha = 1.0f
        this.setTopMode(binding)
    }

    fun addStackedSuggestions(event: AlertViewEvent) {
        // Both cards start off screen: the top card full size at top elevation, the bottom card at
        // 90% scale and bottom elevation. They are made visible and bound before the animators
        // start.
        this.hideCardOffscreen(bottomBinding)
        this.resetTopCard(topBinding)
        topCard.visibility = View.VISIBLE
        bottomCard.visibility = View.VISIBLE
        this.bindSuggestion(event.firstSuggestion, topBinding)
        this.bindSuggestion(event.secondLastSuggestion, bottomBinding)
        val set: AnimatorSet = animationFactory.resetAnimatorSet()
        // Both cards are bound again when the animation ends. rearCard becomes visible only at
        // that point.
        set.addListener(
            object : BaseAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    rearCard.visibility = View.VISIBLE
                    bindSuggestion(event.firstSuggestion, topBinding)
                    bindSuggestion(
                        event.secondLastSuggestion,
                        bottomBinding
                    )
                }
            }
        )
        set.playTogether(
            animationFactory.stackCard(topCard),
            animationFactory.animateElevationDown(topCard),
            CardAnimator.shrinkAnimator(bottomCard)
        )
        set.start()
    }

    fun applyCurrentSuggestion() {
        // takeIf yields null when the first suggestion's id equals lastSuggestionId. The listener
        // is then not called again for a suggestion already reported.
        val suggestion = currentViewEvent.firstSuggestion.takeIf { it.suggestionId != lastSuggestionId }

        if (suggestion != null) {
            this.interactionListener?.onWordAddedToDictionary(suggestion, suggestion.getFirstReplacementText())
            if (!suggestion.isSuggestionWithNoReplacements()) {
                val current = currentViewEvent
                val sid = suggestion.suggestionId
                val remaining = current.suggestions.suggestions.filter { it.suggestionId != sid }
                AlertViewEvent(current.suggestions.copy(remaining), current.viewAction)
                // Set only for suggestions with replacements. A no-replacement suggestion passes
                // the check again on the next call and is reported again.
                lastSuggestionId = suggestion.suggestionId
            }
        }
    }

    /**
     * Finds the child position by identity. It returns 0 when the card is not a direct child, the
     * same as the result for the first child. With the inflation order, after one swapCards
     * topCard refers to the view inflated second.
     */
    fun indexOfCard(child: CardView): Int {
        val count = this.childCount
        for (index in 0..<count) {
            if (child === this.getChildAt(index)) {
                return index
            }
        }
        return 0
    }

    fun addSwipeToDismissBehavior(card: CardView) {
        // The cast throws ClassCastException unless the card carries
        // CoordinatorLayout.LayoutParams.
        val params = card.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = object : AlertSwipeToDismissBehavior() {
            private val alertsView = this@AlertsSuggestionView
            private val swipedCard: View = card
            override fun onInterceptTouchEvent(
                parent: CoordinatorLayout,
                child: View,
                ev: MotionEvent
            ): Boolean {
                // The check uses the current topCard at touch time. After swapCards, only the view
                // now in the top role starts a drag, whichever card the behavior was installed on.
                return if (child === alertsView.topCard) {
                    super.onInterceptTouchEvent(parent, child, ev)
                } else {
                    false
                }
            }

            // Maps 0 to the top card's child index and 1 to the bottom card's. Any other value
            // falls back to the top card, all through indexOfCard.
            override fun clampHorizontalPosition(index: Int): Int {
                return when (index) {
                    0 -> alertsView.indexOfCard(alertsView.topCard)
                    1 -> alertsView.indexOfCard(alertsView.bottomCard)
                    else -> alertsView.indexOfCard(alertsView.topCard)
                }
            }

            override fun onDragStateChanged(state: Int) {
                if (state == ViewDragHelper.STATE_IDLE) {
                    alertsView.swipeContainer.visibility = View.INVISIBLE
                } else {
                    // The container is sized and transformed only once per drag, on the first
                    // non-idle state, while it is still hidden. STATE_IDLE hides it again.
                    if (alertsView.swipeContainer.visibility != View.VISIBLE) {
                        // One below the top card's elevation, so the trash container draws just
                        // under the card being dragged.
                        alertsView.swipeContainer.elevation = alertsView.topCard.cardElevation - 1.0f
                        val contentCard = alertsView.topCard
                        val suggestionContainer = alertsView.swipeContainer
                        suggestionContainer.layoutParams.width = contentCard.width
                        suggestionContainer.layoutParams.height = contentCard.height
                        suggestionContainer.requestLayout()
                        suggestionContainer.pivotX = contentCard.pivotX
                        suggestionContainer.pivotY = contentCard.pivotY
                        suggestionContainer.scaleX = contentCard.scaleX
                        suggestionContainer.scaleY = contentCard.scaleY
                        suggestionContainer.translationY = contentCard.translationY
                        suggestionContainer.translationX = contentCard.translationX
                        suggestionContainer.alpha = contentCard.alpha
                        alertsView.swipeContainer.visibility = View.VISIBLE
                    }
                }
            }

            // swipeLimit is 1.5 card widths to the left. Example: width 400 gives a limit of -600,
            // and a trash icon 48 wide with 16 margins gives a deleteIconWidth of 80. At position
            // -120 the percent is 0.2, so the container stays put and the clip is 120, giving an
            // icon offset of -(120 - 80) / 2 = -20.
            override fun onDragPositionChanged(view: View, position: Int) {
                val suggestionContainer = alertsView.swipeContainer
                val swipedCard = this.swipedCard
                val swipeLimit = (-swipedCard.width * 1.5f).toInt()
                val positionPercent = position.toFloat() / swipeLimit
                val deleteIconWidth = suggestionContainer.trashIcon.width + 2 * suggestionContainer.trashMargin
                var clipWidth: Float
                val transitionX: Float
                // A position to the right gives a negative percent and always takes this branch,
                // with the clip equal to the distance dragged.
                if (positionPercent < 0.6f) {
                    transitionX = 0.0f
                    suggestionContainer.translationX = transitionX
                    clipWidth = abs(position).toFloat()
                } else {
                    // 0.39999998 is 1 - 0.6 in float arithmetic, so the container's shift ramps
                    // from 0 at 60% of the limit to the full limit at 100%. Example: -480 of -600
                    // is 0.8, giving (0.2 / 0.4) × -600 = -300, with the clip held at 360.
                    transitionX = (positionPercent - 0.6f) / 0.39999998f * swipeLimit.toFloat()
                    clipWidth = abs(swipeLimit.toFloat() * 0.6f)
                }
                // Half of the revealed width left over after the icon and its margins, floored at
                // 0. The icon is moved left by this amount.
                clipWidth = max((clipWidth - deleteIconWidth) / 2.0f, 0.0f)
                suggestionContainer.trashIcon.translationX = -clipWidth
                suggestionContainer.translationX = transitionX
            }
        }
        behavior.dismissListener = AlertSwipeDismissCallback(this)
        behavior.swipeDirection = 1
        // Assigning the behavior to the card's CoordinatorLayout params attaches it. requestLayout
        // then lays the card out again with the behavior in place.
        params.behavior = behavior
        card.requestLayout()
    }

    /**
     * Both the action click and the bottom card click take the same path, reporting the current
     * first suggestion.
     */
    fun fireActionClick() = applyCurrentSuggestion()

    fun fireBottomCardClick() = applyCurrentSuggestion()

    /**
     * Reports the first suggestion's id and highlighted text to the listener. It does not change
     * lastSuggestionId, any card or pendingViewEvent.
     */
    fun ignoreCurrentSuggestion() {
        val suggestion = currentViewEvent.firstSuggestion
        if (suggestion != null) {
            interactionListener?.onSuggestionDismissed(suggestion.suggestionId, suggestion.highlight.text)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    // Ancestors clear this request on every touch down, so it is made again for each gesture.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The first real layout places the cards. pivotY uses card.height, which is still 0 before
     * layout. rear is parked offscreen and then reset to the bottom position.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Needs both conditions. A first pass with changed false leaves firstLayout true, so the
        // poses are set on the next pass that changes the bounds.
        if (changed && firstLayout) {
            this.resetTopCard(topBinding)
            this.hideCardOffscreen(bottomBinding)
            this.hideCardOffscreen(rearBinding)
            // The rear card ends up on screen in the bottom pose, but stays invisible from
            // hideCardOffscreen until a case below or an animation end makes it visible.
            this.resetToBottom(rearBinding)
            this.firstLayout = false
        }

        // Checked on every layout pass, including passes where nothing changed. An event replaced
        // before the next pass never plays.
        val event = pendingViewEvent
        if (event != null) {
            when (event.viewAction) {
                // A single new card: the rear is hidden, the top card is parked off screen and
                // bound, and then it expands. The bottom card is left as it is.
                AlertViewAction.ADD_NEW_SINGLE -> {
                    rearCard.visibility = View.INVISIBLE
                    this.resetTopCard(topBinding)
                    topCard.visibility = View.VISIBLE
                    this.bindSuggestion(event.firstSuggestion, topBinding)
                    val set = animationFactory.resetAnimatorSet()
                    set.playTogether(CardAnimator.expandAnimator(topCard))
                    set.start()
                }

                AlertViewAction.ADD_NEW_STACKED -> this.addStackedSuggestions(event)
                // The top card slides away, and TopUnbindAnimationListener gets the view to act on
                // when the slide finishes.
                AlertViewAction.REMOVE_ALL_SINGLE -> {
                    rearCard.visibility = View.INVISIBLE
                    val set = animationFactory.resetAnimatorSet()
                    set.addListener(TopUnbindAnimationListener(this))
                    set.playTogether(animationFactory.animateTranslateX(topCard))
                    set.start()
                }
                // Both visible cards slide away together, and one listener handles the end of
                // both.
                AlertViewAction.REMOVE_ALL_STACKED -> {
                    rearCard.visibility = View.INVISIBLE
                    val set = animationFactory.resetAnimatorSet()
                    set.addListener(BothBindingsAnimationListener(this))
                    set.playTogether(
                        animationFactory.animateTranslateX(topCard),
                        animationFactory.animateTranslateX(bottomCard)
                    )
                    set.start()
                }

                // clearCard shows the check mark first. The 250 ms start delay leaves it in view
                // before the card fades and slides out.
                AlertViewAction.APPLIED_ALL_SINGLE -> {
                    rearCard.visibility = View.INVISIBLE
                    clearCard(topBinding)
                    val set = animationFactory.resetAnimatorSet()
                    set.addListener(TopBindingAnimationListener(this))
                    set.startDelay = 250
                    set.playTogether(
                        CardAnimator.fadeOutAnimator(topCard),
                        animationFactory.animateTranslateX(topCard)
                    )
                    set.start()
                }

                AlertViewAction.ADD_TOP_TRANSITION_SINGLE_TO_STACKED -> {
                    // The bottom view plays the incoming top card: it is parked off screen in the
                    // top pose at top elevation and takes the new first suggestion. The current
                    // top view takes secondLastSuggestion and shrinks into the bottom position.
                    this.resetTopCard(bottomBinding)
                    bottomCard.visibility = View.VISIBLE
                    bottomCard.cardElevation = topElevation
                    this.bindSuggestion(event.firstSuggestion, bottomBinding)
                    this.bindSuggestion(event.secondLastSuggestion, topBinding)
                    val set = animationFactory.resetAnimatorSet()
                    set.addListener(BottomShowAnimationListener(this))
                    set.playTogether(
                        CardAnimator.shrinkAnimator(topCard),
                        animationFactory.animateElevationUp(topCard),
                        animationFactory.stackCard(bottomCard)
                    )
                    set.start()
                }

                AlertViewAction.ADD_BOTTOM_TRANSITION_SINGLE_TO_STACKED -> {
                    // The bottom card starts off screen at 90% scale and shrinks in, while the top
                    // card keeps its text and its elevation animates down.
                    this.hideCardOffscreen(bottomBinding)
                    bottomCard.visibility = View.VISIBLE
                    this.bindSuggestion(event.firstSuggestion, topBinding)
                    this.bindSuggestion(event.secondLastSuggestion, bottomBinding)
                    val set = animationFactory.resetAnimatorSet()
                    set.addListener(AlertAnimatorListener(this))
                    set.playTogether(
                        CardAnimator.shrinkAnimator(bottomCard),
                        animationFactory.animateElevationDown(topCard)
                    )
                    set.start()
                }

                AlertViewAction.REMOVE_TOP_TRANSITION_STACKED_TO_SINGLE -> {
                    // The remaining suggestion is bound to the bottom card, which expands while
                    // the top card slides away.
                    rearCard.visibility = View.INVISIBLE
                    this.bindSuggestion(event.firstSuggestion, bottomBinding)
                    val set = animationFactory.resetAnimatorSet()
                    set.addListener(SuggestionHideListener(this))
                    set.playTogether(
                        animationFactory.animateTranslateX(topCard),
                        CardAnimator.expandAnimator(bottomCard),
                        animationFactory.animateElevationDown(bottomCard)
                    )
                    set.start()
                }

                AlertViewAction.REMOVE_BOTTOM_TRANSITION_STACKED_TO_SINGLE -> {
                    // The bottom card slides away, while the top card expands and its elevation
                    // animates up.
                    rearCard.visibility = View.INVISIBLE
                    val set = animationFactory.resetAnimatorSet()
                    set.addListener(BottomUnbindAnimationListener(this))
                    set.playTogether(
                        animationFactory.animateTranslateX(bottomCard),
                        animationFactory.animateElevationUp(topCard),
                        CardAnimator.expandAnimator(topCard)
                    )
                    set.start()
                }

                AlertViewAction.APPLIED_TRANSITION_STACKED_TO_SINGLE -> {
                    rearCard.visibility = View.INVISIBLE
                    // The top card shows its check mark while the bottom card is placed on screen
                    // in the bottom pose. After 250 ms the top card fades as the bottom one
                    // expands, and the listener receives the event.
                    clearCard(topBinding)
                    this.resetToBottom(bottomBinding)
                    bottomCard.visibility = View.VISIBLE
                    val set = animationFactory.resetAnimatorSet()
                    set.addListener(SingleSuggestionAnimationListener(this, event))
                    set.startDelay = 250
                    set.playTogether(
                        CardAnimator.fadeOutAnimator(topCard),
                        CardAnimator.expandAnimator(bottomCard)
                    )
                    set.start()
                }
                AlertViewAction.ADD_TOP_ON_STACKED -> {
                    // Same starting setup as ADD_TOP_TRANSITION_SINGLE_TO_STACKED, but
                    // AlertViewRemoveListener handles the end of the animation.
                    this.resetTopCard(bottomBinding)
                    bottomCard.visibility = View.VISIBLE
                    bottomCard.cardElevation = topElevation
                    this.bindSuggestion(event.firstSuggestion, bottomBinding)
                    this.bindSuggestion(event.secondLastSuggestion, topBinding)
                    val set = animationFactory.resetAnimatorSet()
                    set.addListener(AlertViewRemoveListener(this))
                    set.playTogether(
                        animationFactory.stackCard(bottomCard),
                        CardAnimator.shrinkAnimator(topCard),
                        animationFactory.animateElevationUp(topCard)
                    )
                    set.start()
                }

                // Adding below an existing stack plays the same sequence as ADD_NEW_STACKED.
                AlertViewAction.ADD_BOTTOM_ON_STACKED -> this.addStackedSuggestions(event)
                AlertViewAction.REMOVE_TOP_ON_STACKED -> {
                    this.bindSuggestion(event.firstSuggestion, bottomBinding)
                    // The rear card is shown before the top card slides out, so a card sits behind
                    // the stack while the bottom card moves up.
                    rearCard.visibility = View.VISIBLE
                    val set = animationFactory.resetAnimatorSet()
                    set.addListener(TopRelayoutAnimationListener(this, event))
                    set.playTogether(
                        animationFactory.animateTranslateX(topCard),
                        animationFactory.stackCard(bottomCard),
                        animationFactory.animateElevationDown(bottomCard)
                    )
                    set.start()
                }

                AlertViewAction.APPLIED_ON_STACKED -> {
                    // As in the other applied cases, the check mark shows for 250 ms before the
                    // top card fades and the bottom card moves up, with the rear card already
                    // visible behind.
                    clearCard(topBinding)
                    rearCard.visibility = View.VISIBLE
                    val set = animationFactory.resetAnimatorSet()
                    set.addListener(StackedSuggestionAnimationListener(this, event))
                    set.startDelay = 250
                    set.playTogether(
                        CardAnimator.fadeOutAnimator(topCard),
                        animationFactory.stackCard(bottomCard),
                        animationFactory.animateElevationDown(bottomCard)
                    )
                    set.start()
                }

                AlertViewAction.CHANGE_TOP -> {
                    // Only the text of the top card changes. No animation runs.
                    this.bindSuggestion(event.firstSuggestion, topBinding)
                }

                else -> {
                }
            }
        }
        pendingViewEvent = null
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
