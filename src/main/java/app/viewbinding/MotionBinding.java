/*
 * Holds five views in position-named fields, filled by either of two constructors.
 */
package app.viewbinding;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.google.android.material.textview.MaterialTextView;

public final class MotionBinding {
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    /**
     * Typed Object so the general constructor can store any value there, such as the
     * MaterialTextView.
     */
    public final Object fifthItem;

    public MotionBinding(View firstView, View secondView, View thirdView, View fourthView, Object fifthItem) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthItem = fifthItem;
    }

    /**
     * The first child goes into thirdView and the second child into secondView, so the slots do
     * not follow argument order; the text view lands in fifthItem.
     */
    public MotionBinding(MotionLayout motionLayout, View firstChild, View secondChild, MotionLayout innerMotionLayout, MaterialTextView textView) {
        this.firstView = motionLayout;
        this.thirdView = firstChild;
        this.secondView = secondChild;
        this.fourthView = innerMotionLayout;
        this.fifthItem = textView;
    }
}
