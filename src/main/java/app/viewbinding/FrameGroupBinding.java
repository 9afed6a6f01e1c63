/*
 * Groups a ViewGroup with three further views; ExpressionSearchBinding keeps one of these as its
 * frameGroup.
 */
package app.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class FrameGroupBinding {
    public final ViewGroup group;
    public final View firstView;
    public final View secondView;
    public final View thirdView;

    public FrameGroupBinding(ViewGroup group, View firstView, View secondView, View thirdView) {
        this.group = group;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }
}
