/*
 * Turns suggestion state into what the keyboard's top bar shows: predictions, synonyms, an alert
 * card over either of them, or an empty bar. `updateState` fills one child view, cross-fades it
 * against the other and then either hides the alerts or opens them by moving the two guidelines.
 * Setup and teardown helpers are registered for the UI displayed and hidden states when the
 * presenter is built. `topBarView` and `listener` are read without checks, so they must be set
 * before any update or tap. Taps from the prediction and synonym views come back through
 * `TopBarTapListener` and go on to `listener`.
 */
package topbar

import synonyms.SynonymCandidates
import synonyms.SynonymsManager
import app.alerts.AlertViewEvent
import app.alerts.AlertsManager
import app.alerts.BottomLongClickListener
import app.alerts.TopLongClickListener
import clipboard.ClipboardTopBarManager
import spell.SpellReplacement
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import app.glogo.GLogoPresenter
import app.inappupdate.UpdateResumeListener
import app.prompt.PromptDisplayManager
import app.suggestions.SuggestState
import app.suggestions.SuggestionStore
import app.util.ViewUtils
import android.graphics.drawable.ColorDrawable
import android.view.View
import co.quavinia.fleksy.core.dictionary.CompositionState
import co.quavinia.fleksy.core.prediction.model.PredictionModel
import co.quavinia.fleksy.core.prediction.strategy.PredictionListener
import co.quavinia.fleksy.core.themes.KeyboardTheme
import com.wellaro.android.keyboard.R
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.lifecycle.ImeState
import com.wellaro.infra.lifecycle.ImeStateProvider
import com.wellaro.tracking.gnar.GnarMonitor
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.manager.GnarEventKey
import com.wellaro.tracking.performance.PerformanceMonitor
import topbar.prediction.PredictionSlotContent
import topbar.prediction.TriplePredictionSlot

class TopBarPresenter(
    val imeStateProvider: ImeStateProvider,
    val dispatchers: DispatcherProvider,
    val stateManager: SuggestionStore,
    val synonymsManager: SynonymsManager,
    val alertsManager: AlertsManager,
    val logoManager: GLogoPresenter,
    val gnarTracker: GnarTracker,
    val updateManager: UpdateResumeListener,
    val promptDisplayManager: PromptDisplayManager,
    val performanceMonitor: PerformanceMonitor,
    val clipboardTopBarManager: ClipboardTopBarManager,
    val gnarMonitor: GnarMonitor,
) : TopBarTapListener {

    /**
     * Every view method here reads this without a check, so using one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var topBarView: TopBarView
    lateinit var listener: PredictionListener

    /**
     * `applyTheme` touches views only while this is true; while it is false, the theme is only
     * stored.
     */
    var viewAttached = false
    var theme: KeyboardTheme? = null

    init {
        // Both helpers get this presenter, so they act on the same view and state that the update
        // methods use.
        imeStateProvider.repeatOnState(ImeState.Ui.Displayed, TopBarSetup(this))
        imeStateProvider.repeatOnState(ImeState.Ui.Hidden, TopBarTeardown(this))
    }

    /**
     * A tap on a prediction slot is reported as a click.
     */
    override fun onPredictionTapped(prediction: PredictionModel) {
        // Prediction kinds other than word and emoji are ignored on tap.
        when (prediction) {
            is PredictionModel.Word -> listener.wordClicked(prediction)
            is PredictionModel.Emoji -> listener.emojiClicked(prediction)
            else -> {}
        }
    }

    override fun onSynonymTapped(replacement: SpellReplacement, state: CompositionState, position: Int) {
        // The replacement is reported first, and then the synonyms bar is rebuilt for the state
        // with the word already swapped in, so new candidates refer to the replaced word.
        listener.synonymClicked(replacement.replacementText, state, false)
        synonymsManager.showSynonyms(state.replace(replacement.replacementText))
        synonymsManager.delayed = true
        gnarMonitor.trackSynonymTap(position)
    }

    fun showPredictionsBar() {
        with(topBarView) {
            binding.alerts.visibility = View.GONE
            with(binding.predictions) {
                // This flag makes the separator fade-in run once on each return from an alert;
                // `showAlert` clears it and fades the separators out.
                if (!separatorsEnabled) {
                    separatorsEnabled = true
                    highlighter.fadeTo(binding.fourthView as FrameLayout, 0.5f, 1.0f, 0, null)
                    // The first separator is shown only when there are slots, and stays INVISIBLE
                    // so it still holds its space.
                    binding.firstView.visibility = if (hasSlots) View.VISIBLE else View.INVISIBLE
                }
            }
            with(animator) {
                // Both guidelines at 0 hide the alert area; `showAlert` moves them to 0.25 and
                // 0.5.
                animateGuideline(binding.guidePredictions, 0f)
                animateGuideline(binding.guideSynonyms, 0f)
            }
        }
    }

    /**
     * Order: synonyms are emptied and hidden, then predictions are emptied and hidden, then alerts
     * are hidden and the guidelines reset; predictions stay GONE afterwards.
     */
    fun clearTopBar() {
        hideSynonyms()
        topBarView.binding.predictions.run {
            showSuggestions(TriplePredictionSlot.EMPTY)
            visibility = View.GONE
        }
        showPredictionsBar()
    }

    fun hideSynonyms() {
        topBarView.binding.synonyms.run {
            showCandidates(SynonymCandidates.EMPTY)
            visibility = View.GONE
        }
    }

    fun applyTheme(theme: KeyboardTheme) {
        this.theme = theme
        if (viewAttached) {
            with(topBarView) {
                // This flag follows `isDark`, goes to the clipboard panel below and is used when
                // `TopBarView.getOrCreate` builds a panel.
                initialized = theme.isDark
                // A null background becomes 0, which is a fully transparent color int.
                binding.root.setBackgroundColor(theme.predictionBarBackground ?: 0)
                with(binding.predictions) {
                    slotViews.forEach { slotView ->
                        slotView.binding.let { (_, emoji, word) ->
                            word.theme = theme
                            word.setTextColor(theme.keyLetters)
                            // The word background is worked out again from the slot it holds now,
                            // so existing slots pick up the new colors.
                            word.background = word.backgrounds.resolveSlotDrawable(word.slot, theme)
                            emoji.theme = theme
                            (emoji.slot as? PredictionSlotContent.EmojisContent)?.let { emoji.setSlot(it) }
                        }
                    }
                    binding.firstView.background = ColorDrawable(theme.keyLetters)
                    binding.sixthView.background = ColorDrawable(theme.keyLetters)
                }

                with(binding.synonyms) {
                    this.theme = theme
                    binding.title.setTextColor(theme.keyLetters)
                    // Rebinds the candidate rows already shown, so they redraw with the new theme.
                    binding.candidates.adapter?.notifyDataSetChanged()
                }
                binding.darkOverlay.visibility = if (theme.isDarkOverlayVisible()) View.VISIBLE else View.GONE

                clipboardPanel?.applyTheme(initialized)
                logoManager.logoView?.let { logo ->
                    // light key letters get the dark logo circle
                    if (ColorUtils.calculateLuminance(theme.keyLetters) > 0.5) {
                        ViewUtils.setBackgroundResource(
                            logo.binding.secondView,
                            R.drawable.wellaro_logo_circle_dark
                        )
                    } else {
                        ViewUtils.setBackgroundResource(
                            logo.binding.secondView,
                            R.drawable.wellaro_logo_circle_white
                        )
                    }
                }
            }
        }
    }

    fun updateState(suggestState: SuggestState) {
        // Alert variants change the content and then show the alert over it; plain variants call
        // `showPredictionsBar`, which hides any alert. Idle clears everything.
        when (suggestState) {
            is SuggestState.Predictions -> {
                setPredictions(suggestState.predictions)
                showPredictionsBar()
            }

            is SuggestState.PredictionsAlert -> {
                setPredictions(suggestState.predictions)
                showAlert(suggestState.alert)
            }

            is SuggestState.Synonyms -> {
                setSynonyms(suggestState.synonyms)
                showPredictionsBar()
            }

            is SuggestState.SynonymsAlert -> {
                setSynonyms(suggestState.synonyms)
                showAlert(suggestState.alert)
            }

            is SuggestState.Idle -> clearTopBar()
        }
    }

    fun showAlert(alert: AlertViewEvent) {
        with(topBarView) {
            with(binding.alerts) {
                visibility = View.VISIBLE

                // Current and pending events are both set to the new alert.
                currentViewEvent = alert
                pendingViewEvent = alert

                // initially all texts are visible
                topBinding.suggestionText.visibility = View.VISIBLE
                topBinding.titleText.visibility = View.VISIBLE
                bottomBinding.suggestionText.visibility = View.VISIBLE
                bottomBinding.titleText.visibility = View.VISIBLE
                rearBinding.suggestionText.visibility = View.VISIBLE
                rearBinding.titleText.visibility = View.VISIBLE

                // Click, long-click and swipe handlers are set again on each call and replace the
                // earlier ones.
                topCard.setOnClickListener { fireActionClick() }
                bottomCard.setOnClickListener { fireBottomCardClick() }

                topCard.setOnLongClickListener(TopLongClickListener(this))
                bottomCard.setOnLongClickListener(BottomLongClickListener(this))

                addSwipeToDismissBehavior(topCard)
                addSwipeToDismissBehavior(bottomCard)
                requestLayout()
            }

            with(binding.predictions) {
                if (separatorsEnabled) {
                    separatorsEnabled = false
                    // Fading out to INVISIBLE hides the separators but keeps their layout space.
                    highlighter.fadeOut(binding.fourthView as FrameLayout, visibility = View.INVISIBLE)
                    binding.firstView.visibility = View.INVISIBLE
                }
            }

            with(animator) {
                animateGuideline(binding.guidePredictions, 0.25f)
                animateGuideline(binding.guideSynonyms, 0.5f)
            }
        }
    }

    fun setPredictions(predictions: TriplePredictionSlot) {
        with(topBarView) {
            binding.predictions.showSuggestions(predictions)

            with(animator) {
                // Predictions come in while synonyms fade out; `setSynonyms` does the mirror image
                // with the offsets swapped.
                slideAndFadeIn(binding.predictions, 0f, -translationDelta)
                fadeOut(binding.synonyms)
            }
        }
    }

    fun setSynonyms(synonyms: SynonymCandidates) {
        with(topBarView) {
            binding.synonyms.showCandidates(synonyms)

            with(animator) {
                slideAndFadeIn(binding.synonyms, -translationDelta, 0f)
                fadeOut(binding.predictions)
            }
            // Counted on each `setSynonyms` call, including the SynonymsAlert case.
            gnarTracker.incrementCounter(GnarEventKey.SYNONYMS_BAR_SHOW_COUNT)
        }
    }
}

private fun CompositionState.replace(word: String) =
    CompositionState(word, context.replaceRange(start, end, word), start, start + word.length)
