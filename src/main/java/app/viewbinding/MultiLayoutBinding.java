/*
 * Shares six position-named slots among four different layouts, one per constructor, so what a
 * slot holds depends on which constructor built the instance. fifthItem is an Object because one
 * layout passes an untyped platform view there.
 */
package app.viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class MultiLayoutBinding {
    public final View thirdView;
    public final View fourthView;
    public final View secondView;
    public final Object fifthItem;
    public final View sixthView;
    public final View firstView;

    /**
     * Linear variant: the root goes to thirdView and the three frames go to fourthView, secondView
     * and fifthItem.
     */
    public MultiLayoutBinding(LinearLayout rootLayout, FrameLayout firstFrame, FrameLayout secondFrame, FrameLayout thirdFrame, View firstExtra, View secondExtra) {
        this.thirdView = rootLayout;
        this.fourthView = firstFrame;
        this.secondView = secondFrame;
        this.fifthItem = thirdFrame;
        this.sixthView = firstExtra;
        this.firstView = secondExtra;
    }

    /**
     * Image variant: the root again goes to thirdView, while the ConstraintLayout lands in
     * firstView and the second image in fifthItem.
     */
    public MultiLayoutBinding(LinearLayout rootLayout, AppCompatImageView firstImage, FrameLayout frame, LinearLayout innerLayout, ConstraintLayout constraintLayout, AppCompatImageView secondImage) {
        this.thirdView = rootLayout;
        this.secondView = firstImage;
        this.sixthView = frame;
        this.fourthView = innerLayout;
        this.firstView = constraintLayout;
        this.fifthItem = secondImage;
    }

    /**
     * List variant: the ConstraintLayout root is in firstView, and the button and RecyclerView
     * fill thirdView and fourthView.
     */
    public MultiLayoutBinding(ConstraintLayout rootLayout, Button button, RecyclerView recyclerView, TextView firstText, TextView secondText, TextView thirdText) {
        this.firstView = rootLayout;
        this.thirdView = button;
        this.fourthView = recyclerView;
        this.secondView = firstText;
        this.fifthItem = secondText;
        this.sixthView = thirdText;
    }

    /**
     * Barrier variant: the arguments fill the slots in declaration order, from firstView to
     * sixthView.
     */
    public MultiLayoutBinding(ConstraintLayout rootLayout, AppCompatImageView imageView, AppCompatTextView firstText, Barrier barrier, Object platformView, AppCompatTextView secondText) {
        this.firstView = rootLayout;
        this.secondView = imageView;
        this.thirdView = firstText;
        this.fourthView = barrier;
        this.fifthItem = platformView;
        this.sixthView = secondText;
    }
}
