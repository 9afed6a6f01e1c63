package promptviews;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of layout_top_bar_prompt_button (generated shape).
 */
public final class PlanSelectorView {
    public final MotionLayout root;
    public final ConstraintLayout content;
    public final MotionLayout motionLayout;
    public final MaterialTextView cta;
    public final MaterialTextView message;

    public PlanSelectorView(MotionLayout root, ConstraintLayout content, MotionLayout motionLayout, MaterialTextView cta, MaterialTextView message) {
        this.root = root;
        this.content = content;
        this.motionLayout = motionLayout;
        this.cta = cta;
        this.message = message;
    }
}
