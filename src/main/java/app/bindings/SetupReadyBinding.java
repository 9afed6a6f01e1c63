package app.bindings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of layout_setup_ready_to_go (generated shape): the setup's last step.
 */
public final class SetupReadyBinding {
    public final View root;
    public final View button;
    public final TextView setupDescription;
    public final AppCompatImageView setupIllustration;
    public final TextView setupTitle;

    public SetupReadyBinding(ConstraintLayout root, View button, TextView setupDescription, AppCompatImageView setupIllustration, TextView setupTitle) {
        this.root = root;
        this.button = button;
        this.setupDescription = setupDescription;
        this.setupIllustration = setupIllustration;
        this.setupTitle = setupTitle;
    }
}
