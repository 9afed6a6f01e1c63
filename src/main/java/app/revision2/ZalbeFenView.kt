/*
 * Builds and drives the revision panel: a horizontal card list with dot indicators, an alert count
 * message, an empty-state view and a full-panel message that can replace them. The constructor
 * inflates the layout, collects required child views into a binding, and wires the list to the
 * given layout manager, its layout helper, spacing and dot decorations and scroll listeners.
 * Callers then fill it through showSuggestions or clearSuggestions, which both update the count
 * text, the empty state and the adapter, and restyle it with applyTheme. The stored currentTheme
 * lets applyTheme skip most restyling when it gets a theme equal to the last one.
 */
package app.revision2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.billing.ui.RateAppViews
import app.billing.ui.ZalbeFenBinding
import perf.PerfTracer
import app.revision.BelvaLinController
import app.tone.ToneImageLoader
import app.tone.ToneTelemetry
import app.tone.ToneTextAnimator
import app.tone.ToneTextFadeInListener
import app.tone.ToneTextFadeOutListener
import app.util.UiUtils
import co.quavinia.fleksy.core.bus.text.CurrentTextMonitor
import co.quavinia.fleksy.core.themes.KeyboardTheme
import co.quavinia.fleksy.core.ui.KeyboardFontManager
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.R.id as ViewIds
import com.wellaro.auth.standwithukraine.StandWithUkraineManager
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.ext.logI
import com.wellaro.sdk.R.id as SdkViewIds
import com.wellaro.sdk.core.utils.WellaroResourceProvider
import com.wellaro.service.zalbefen.util.RevisionLayoutManager
import com.wellaro.service.zalbefen.views.ZalbeFenEmptyView
import com.wellaro.view.CircleCardView
import kotlin.math.max
import zalbefen.ZalbeFenAdapter
import zalbefen.ZalbeFenData
import zalbefen.ZalbeFenListener
import belvalin.BelvaLinListener

/**
 * Root of the revision panel; the back, settings and "learn more" clicks are only wired after
 * setZalbeFenListener is called.
 */
@SuppressLint("ViewConstructor")
class ZalbeFenView(
    context: Context,
    @JvmField val blurredBackground: ImageBlurLoader,
    val dispatchers: DispatcherProvider,
    analytics: ToneTelemetry,
    toneAssetManager: ToneImageLoader,
    private val currentTextMonitor: CurrentTextMonitor,
    private val revisionItemController: BelvaLinController,
    val layoutManager: RevisionLayoutManager,
    belvaLinListener: BelvaLinListener,
    private val resourceProvider: WellaroResourceProvider,
    private val standWithUkraineManager: StandWithUkraineManager,
    keyboardFontManager: KeyboardFontManager,
) : FrameLayout(context) {

    /**
     * Built in init from the telemetry and image loader, then set as the RecyclerView's adapter;
     * showSuggestions and clearSuggestions submit lists to it.
     */
    val adapter: ZalbeFenAdapter
    /**
     * Last theme applied; null until the first applyTheme call, so that first call always
     * restyles.
     */
    private var currentTheme: KeyboardTheme? = null

    internal val binding: ZalbeFenBinding

    init {
        val layoutInflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false and then added by hand, so this FrameLayout holds the
        // layout's root as its single child.
        val view = layoutInflater.inflate(R.layout.layout_revision_mode, this, false)
        addView(view)

        // Every lookup goes through findRequiredView, so a layout missing any of these IDs throws
        // during construction rather than later.
        binding = with(view) {
            ZalbeFenBinding(
                findRequiredView(ViewIds.background_image),
                findRequiredView(ViewIds.bv_back_to_keyboard),
                findRequiredView(ViewIds.img_settings),
                findRequiredView(ViewIds.iv_back_to_keyboard),
                findRequiredView(ViewIds.layout_empty_revision_mode),
                this as ConstraintLayout,
                findRequiredView(ViewIds.rv_revision_mode),
                findRequiredView<View>(ViewIds.stand_with_ukraine_message).run {
                    val learnMore = findRequiredView<TextView>(ViewIds.learn_more)
                    val shortDesc = findRequiredView<TextView>(ViewIds.short_desc)
                    val title = findRequiredView<TextView>(SdkViewIds.title)
                    // The result is discarded, but the lookup still throws if the flag view is
                    // missing.
                    findRequiredView<LinearLayout>(ViewIds.ukraine_flag)
                    RateAppViews(
                        this as ConstraintLayout,
                        learnMore,
                        shortDesc,
                        title
                    )
                },
                findRequiredView(ViewIds.tv_revision_mode_message),
                findRequiredView(ViewIds.tv_revision_mode_tone_feedback),
            )
        }

        adapter = ZalbeFenAdapter(analytics, toneAssetManager)

        // Times the list wiring and the message styling below; stopped at the end of init.
        val trace = PerfTracer.start("RMV_ON_CREATE_INPUT_VIEW")

        with(binding.rvZalbeFen) {
            adapter = this@ZalbeFenView.adapter
            this.layoutManager = this@ZalbeFenView.layoutManager
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The same layoutHelper is also handed to the dots decoration below, so snapping and
            // indicator drawing share one helper.
            this@ZalbeFenView.layoutManager.layoutHelper.attachToRecyclerView(this)
            addOnScrollListener(belvaLinListener)
            addItemDecoration(
                HorizontalSpacingDecoration(
                    resources.getDimensionPixelSize(R.dimen.revision_card_side_margin)
                )
            )
            // Assigned here although declared further down; the property has no initializer, so
            // its later declaration does not reset it.
            dotsPagerIndicatorDecoration = DotsPagerIndicatorDecoration(
                resources.getDimensionPixelSize(R.dimen.revision_dots_min_size),
                resources.getDimensionPixelSize(R.dimen.revision_dots_size),
                resources.getDimensionPixelSize(R.dimen.revision_dots_spacing),
                resources.getDimensionPixelSize(R.dimen.revision_dots_size),
                resources.getDimensionPixelSize(R.dimen.revision_dots_top_margin),
                resourceProvider,
                this@ZalbeFenView.layoutManager.layoutHelper
            )
            // Added after the spacing decoration, so the dots are drawn after it for the same
            // item.
            addItemDecoration(dotsPagerIndicatorDecoration)
            // Inside this block adapter is the RecyclerView's property, just set above; the
            // observer and the scroll listener both get this view.
            adapter?.registerAdapterDataObserver(DotsIndicatorDataObserver(this@ZalbeFenView))
            addOnScrollListener(DotsIndicatorScrollListener(this@ZalbeFenView))
        }

        with(binding.standWithUkraineMessage) {
            // The underline span covers the whole string, from 0 to its length.
            val content = SpannableString(context.getString(R.string.learn_more))
            content.setSpan(UnderlineSpan(), 0, content.length, 0)
            titleView.typeface = keyboardFontManager.boldTypeface
            subtitleView.typeface = keyboardFontManager.regularTypeface
            actionView.setText(content)
            // The action text gets the medium typeface with the bold style on top.
            actionView.setTypeface(keyboardFontManager.mediumTypeface, Typeface.BOLD)
        }

        trace.stop()
    }

    var dotsPagerIndicatorDecoration: DotsPagerIndicatorDecoration

    /**
     * Read on each access, so it reflects the monitor's text at call time.
     */
    val textLength: Int
        get() = currentTextMonitor.text.value.length

    // Looks up a required child view and fails with the resource name when it is missing
    private fun <T : View> View.findRequiredView(id: Int): T =
        findViewById<T>(id) ?: throw NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(id)
        )

    /**
     * Chooses the dark or light circle background and back arrow as a pair, so both always come
     * from the same variant.
     */
    private fun setUpBackToKeyboardButton(isDarkTheme: Boolean) {
        if (isDarkTheme) {
            UiUtils.setBackgroundDrawableRes(binding.bvBackToKeyboard, R.drawable.wellaro_logo_circle_dark)
            binding.ivBackToKeyboard.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.ivBackToKeyboard.context,
                    R.drawable.ic_back_to_keyboard_dark,
                )
            )
        } else {
            UiUtils.setBackgroundDrawableRes(binding.bvBackToKeyboard, R.drawable.wellaro_logo_circle_white)
            binding.ivBackToKeyboard.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.ivBackToKeyboard.context,
                    R.drawable.ic_back_to_keyboard_light,
                )
            )
        }
    }

    /**
     * A count of 0 or less hides the message. The count is passed twice: once to pick the plural
     * form and once as the format argument, so 3 yields the "other" form with 3 filled in.
     */
    fun setAlertCount(count: Int) = with(binding.tvZalbeFenMessage) {
        if (count > 0) {
            visibility = View.VISIBLE
            text = context.resources.getQuantityString(R.plurals.revision_mode_count, count, count)
        } else {
            visibility = View.GONE
        }
    }


    /**
     * Wraps the whole update in a trace.
     */
    fun showSuggestions(suggestions: List<ZalbeFenData>) {
        val trace = PerfTracer.start("RMV_SHOW_VIEW")
        val learnMoreData = suggestions.filterIsInstance<ZalbeFenData.LearnMoreData>()
        // Learn-more entries stand for alerts they hide, so their hidden counts are added to the
        // visible alert items. Example: two AlertData items and one LearnMoreData hiding 3 give 2
        // + 3 = 5.
        val alertCount = learnMoreData.sumOf { it.hiddenAlertData.count }
        val alertDataCount = suggestions.filterIsInstance<ZalbeFenData.AlertData>().size
        val totalAlerts = alertDataCount + alertCount

        logI("Revision mode opened with $totalAlerts alerts")

        // The empty state and count text are updated before the new list goes to the adapter.
        updateEmptyState(totalAlerts, textLength)
        setAlertCount(totalAlerts)

        adapter.submitList(suggestions)
        // Items are assigned first so updateScrollState works on the new list.
        with(revisionItemController) {
            items = suggestions
            updateScrollState()
        }
        trace.stop()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun applyTheme(keyboardTheme: KeyboardTheme) {
        // Only the work inside this block is skipped for an equal theme; the back button and
        // adapter flag below run on every call.
        if (currentTheme != keyboardTheme) {
            with(keyboardTheme) {
                with(binding) {
                    root.setBackgroundColor(background)
                    tvZalbeFenMessage.setTextColor(keyLetters)
                    tvZalbeFenToneFeedback.setTextColor(keyLetters)
                    imgSettings.setColorFilter(keyLetters)
                    with(layoutEmptyZalbeFen.binding) {
                        ivEmptyCard.setColorFilter(keyLetters)
                        tvEmptyTitle.setTextColor(keyLetters)
                        tvEmptyDescription.setTextColor(keyLetters)
                    }
                    if (isDark) {
                        with(dotsPagerIndicatorDecoration) {
                            // These assign color values into the decoration's fields, dark or
                            // light variants depending on the theme.
                            selectedPosition = resourceProvider.getColor(R.color.revision_dot_dark)
                            currentColorIndex = resourceProvider.getColor(R.color.revision_dot_selected_dark)
                        }
                    } else {
                        with(dotsPagerIndicatorDecoration) {
                            selectedPosition = resourceProvider.getColor(R.color.revision_dot)
                            currentColorIndex = resourceProvider.getColor(R.color.revision_dot_selected)
                        }
                    }
                    // The theme's image alpha is lowered by 0.4 and clamped at zero: 0.3 gives 0,
                    // 0.9 gives 0.5.
                    backgroundImage.alpha = max(0F, imageAlpha - 0.4F)
                    // The background is reloaded only when the image differs from the previous
                    // theme's; on the first call currentTheme is null, so a non-null image always
                    // loads.
                    if (currentTheme?.image != image) {
                        with(backgroundImage) {
                            val image = keyboardTheme.image
                            if (image == null) {
                                setImageDrawable(null)
                            } else if (this@ZalbeFenView.width == 0) {
                                this@ZalbeFenView.post(SetBackgroundTask(this@ZalbeFenView, this, image))
                            } else {
                                blurredBackground.loadBlurredImage(this, image)
                            }
                        }
                    }
                    with(standWithUkraineMessage) {
                        titleView.setTextColor(keyLetters)
                        subtitleView.setTextColor(keyLetters)
                    }
                    // Recorded last, after every step above has used the previous theme for
                    // comparison.
                    currentTheme = keyboardTheme
                }
            }
        }
        // Luminance above 0.5 means light key letters; for white letters it is 1.0, so the dark
        // button drawables are chosen.
        val isLightTheme = ColorUtils.calculateLuminance(keyboardTheme.keyLetters) > 0.5
        setUpBackToKeyboardButton(isLightTheme)
        adapter.zalbeFenEnabled = isLightTheme
    }

    private var toneFeedbackAnimation: ToneTextAnimator? = null
    /**
     * Created on first use and bound to the main looper, so the animator's posted work runs on the
     * UI thread.
     */
    private val toneFeedbackAnimationHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    fun showThankYouMessage() {
        // A second call while an animation runs does nothing, so the feedback text is not replaced
        // mid-animation.
        if (toneFeedbackAnimation?.isAnimating == true) {
            return
        }
        binding.tvZalbeFenToneFeedback.text =
            context.getString(R.string.revision_mode_thank_you_for_your_feedback)
        // When the count message is hidden there is nothing to fade out, so the animator gets null
        // in its place.
        toneFeedbackAnimation = if (binding.tvZalbeFenMessage.visibility == View.GONE) {
            ToneTextAnimator(
                null,
                binding.tvZalbeFenToneFeedback,
                toneFeedbackAnimationHandler
            )
        } else {
            ToneTextAnimator(
                binding.tvZalbeFenMessage,
                binding.tvZalbeFenToneFeedback,
                toneFeedbackAnimationHandler
            )
        }.apply {
            isAnimating = true
            // The listeners are added to the animator class's shared enter and exit animations,
            // and the enter animation is then started.
            ToneTextAnimator.enterAnimations.addListener(ToneTextFadeOutListener(this))
            ToneTextAnimator.exitAnimations.addListener(ToneTextFadeInListener(this))
            ToneTextAnimator.enterAnimations.start()
        }
    }

    /**
     * Does the same steps as showSuggestions with an empty list and zero alerts.
     */
    fun clearSuggestions() {
        adapter.submitList(emptyList())
        setAlertCount(0)
        updateEmptyState(0, textLength)
    }

    /**
     * The empty layout shows only when there are no alerts. In the other branch the flag is true,
     * so the full-panel message is shown and the list, background and empty layout are hidden.
     */
    fun updateEmptyState(alertCount: Int, textLength: Int) {
        if (!standWithUkraineManager.isStandWithUkraine) {
            binding.layoutEmptyZalbeFen.setup(textLength)
            binding.layoutEmptyZalbeFen.isVisible = alertCount <= 0
        } else {
            setStandWithUkraineVisible(standWithUkraineManager.isStandWithUkraine)
        }
    }

    /**
     * The message and the other three views are always set to opposite visibility.
     */
    fun setStandWithUkraineVisible(isVisible: Boolean) {
        binding.backgroundImage.isVisible = !isVisible
        binding.layoutEmptyZalbeFen.isVisible = !isVisible
        binding.rvZalbeFen.isVisible = !isVisible
        binding.standWithUkraineMessage.root.isVisible = isVisible
    }

    /**
     * The adapter gets the listener too. The back button calls setEnabled(true), the settings icon
     * calls onClose, and the learn-more text calls onZalbeFenOpened.
     */
    fun setZalbeFenListener(listener: ZalbeFenListener) = with(binding) {
        adapter.listener = listener
        bvBackToKeyboard.setOnClickListener { listener.setEnabled(true) }
        imgSettings.setOnClickListener { listener.onClose() }
        standWithUkraineMessage.actionView.setOnClickListener { listener.onZalbeFenOpened() }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
