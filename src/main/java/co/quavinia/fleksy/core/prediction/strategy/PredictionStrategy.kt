package co.quavinia.fleksy.core.prediction.strategy

import android.graphics.Rect
import android.widget.FrameLayout
import co.quavinia.fleksy.core.prediction.model.PredictionModel
import co.quavinia.fleksy.core.themes.KeyboardTheme

/** Shows the predictions in the top bar's container and tells the listener what the user picks. */
interface PredictionStrategy {
    fun init(parent: FrameLayout, listener: PredictionListener)

    fun onPredictionsChanged(predictions: List<PredictionModel>)

    fun onSuggestionsChanged(suggestions: List<String>, selectedIndex: Int, type: Int)

    fun onThemeChanged(theme: KeyboardTheme)

    /** The entries on screen, each with its bounds, for tests and automation. */
    fun predictionLayout(): List<Pair<PredictionModel, Rect>>

    fun reset()

    /** A strategy that ignores everything; subclasses override what they show. */
    open class DefaultPredictionStrategy : PredictionStrategy {
        override fun init(parent: FrameLayout, listener: PredictionListener) {}

        override fun onPredictionsChanged(predictions: List<PredictionModel>) {}

        override fun onSuggestionsChanged(suggestions: List<String>, selectedIndex: Int, type: Int) {}

        override fun onThemeChanged(theme: KeyboardTheme) {}

        override fun predictionLayout(): List<Pair<PredictionModel, Rect>> = emptyList()

        override fun reset() {}
    }
}
