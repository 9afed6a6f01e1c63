/*
 * Inflates a row of five confidence dots and exposes them in confidenceViews, in order from one to
 * five. onDrawable is loaded alongside them for the dot's on state. Construction fails at once if
 * any of the five dot views is missing from the layout.
 */
package com.wellaro.service.tone

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.wellaro.android.keyboard.R
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBindings

class ToneConfidenceIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Always holds exactly five views, indexed 0 to 4 for dots one to five, whatever order they
     * are looked up in.
     */
    val confidenceViews: ArrayList<View>
    val onDrawable: Drawable?

    init {
        // The layout is inflated with attachToRoot false and then added by hand, so root becomes
        // this FrameLayout's only child.
        val root = LayoutInflater.from(context).inflate(R.layout.item_tone_confidence_dot_view, this, false)
        addView(root)

        // Fails like a view binding when a required child view is missing
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Lookups run from five down to one, but the list order is fixed below. A missing dot
        // throws a NullPointerException naming its resource.
        val view5 = ViewBindings.findChildViewById<View>(root, R.id.confidence_view_five) ?: throw missingView(R.id.confidence_view_five)
        val view4 = ViewBindings.findChildViewById<View>(root, R.id.confidence_view_four) ?: throw missingView(R.id.confidence_view_four)
        val view1 = ViewBindings.findChildViewById<View>(root, R.id.confidence_view_one) ?: throw missingView(R.id.confidence_view_one)
        val view3 = ViewBindings.findChildViewById<View>(root, R.id.confidence_view_three) ?: throw missingView(R.id.confidence_view_three)
        val view2 = ViewBindings.findChildViewById<View>(root, R.id.confidence_view_two) ?: throw missingView(R.id.confidence_view_two)
        confidenceViews = ArrayList()
        // May be null if the drawable cannot be loaded, so callers must handle a null value.
        onDrawable = AppCompatResources.getDrawable(context, R.drawable.emotion_confidence_indicator_on)

        confidenceViews.add(view1)
        confidenceViews.add(view2)
        confidenceViews.add(view3)
        confidenceViews.add(view4)
        confidenceViews.add(view5)
    }

}
