/*
 * Inflates the top bar layout into this frame, collects its children into a `TopBarBinding` and
 * fails at once if any required id is missing. It also owns the `TopBarTransitions` used by the
 * presenter and holds optional prompt, clipboard and logo views. The setters pass listeners to the
 * alert, synonym and prediction children. The clipboard panel is built lazily by `getOrCreate`,
 * kept, and hidden and detached by `hideClipboardPanel`.
 */
package topbar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.alerts.AlertActionCallback
import app.billing.ui.TopBarBinding
import clipboard.ClipboardCallback
import clipboard.ClipboardSuggestionView
import app.suggestions.AnimationEndHandler
import ui.swipe.SwipeDismissView
import ui.swipe.SwipeListener
import com.wellaro.android.keyboard.R
import com.wellaro.service.topbar.alert.AlertsSuggestionView
import com.wellaro.service.topbar.glogo.GLogoView
import com.wellaro.service.topbar.predictions.PredictionsView
import com.wellaro.service.topbar.synonyms.SynonymsView

/**
 * View containing [PredictionsView], [SynonymsView] and [AlertsSuggestionView] inside,
 * together with the animations used to switch between them.
 */
class TopBarView(context: Context) : FrameLayout(context, null, 0) {

    var promptView: SwipeDismissView? = null
    var promptCallback: SwipeListener? = null
    var clipboardPanel: ClipboardSuggestionView? = null
    var clipboardCallback: ClipboardCallback? = null
    var wellaroLogo: GLogoView? = null
    val binding: TopBarBinding
    val animator: TopBarTransitions

    /**
     * Starts true; `TopBarPresenter.applyTheme` sets it from the theme's dark flag, and a new
     * clipboard panel gets it as a constructor argument.
     */
    var initialized = true

    init {
        // The layout is inflated unattached and then added by hand, so the inflated root can be
        // kept and cast for the binding.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_top_bar, this, false)
        addView(view)

        // every view of the layout must be present, else the layout is broken
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val alerts = requireChild<AlertsSuggestionView>(R.id.alerts)
        // These barriers and the alerts guideline are looked up only to check that they exist;
        // they are not kept in the binding.
        requireChild<Barrier>(R.id.barrier_predictions)
        requireChild<Barrier>(R.id.barrier_synonyms)
        val darkOverlay = requireChild<View>(R.id.dark_overlay)
        val logo = requireChild<GLogoView>(R.id.wellaro_logo)
        requireChild<Guideline>(R.id.guide_alerts)
        val guidePredictions = requireChild<Guideline>(R.id.guide_predictions)
        val guideSynonyms = requireChild<Guideline>(R.id.guide_synonyms)
        val predictions = requireChild<PredictionsView>(R.id.predictions)
        val synonyms = requireChild<SynonymsView>(R.id.synonyms)

        binding = TopBarBinding(
            view as ConstraintLayout,
            alerts,
            darkOverlay,
            logo,
            guidePredictions,
            guideSynonyms,
            predictions,
            synonyms
        )
        animator = TopBarTransitions(context)
    }

    fun setAnimationEndListener(animationEndHandler: AnimationEndHandler) {
        binding.alerts.animationEndHandler = animationEndHandler
    }

    fun setAlertInteractionListener(listener: AlertActionCallback) {
        binding.alerts.interactionListener = listener
    }

    fun setTopBarListener(listener: TopBarTapListener) {
        binding.synonyms.setListener(listener)
        binding.predictions.setListener(listener)
    }

    /**
     * Built once, with the `initialized` and `clipboardCallback` values current at that moment;
     * later changes to either do not reach an existing panel.
     */
    fun getOrCreate(): ClipboardSuggestionView = clipboardPanel
        ?: ClipboardSuggestionView(context, initialized).also {
            it.clipboardCallback = clipboardCallback
            clipboardPanel = it
        }

    fun hideClipboardPanel() {
        clipboardPanel?.run {
            binding.root.visibility = View.GONE
            darkTheme = false
            // The panel is removed from the bar's root only while it is attached to a window. It
            // stays cached, so the next `getOrCreate` returns the same instance.
            if (windowToken != null) {
                this@TopBarView.binding.root.removeView(this)
            }
        }
    }
}
