package app.billing.ui;

import android.view.View;
import android.widget.EditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.wellaro.android.keyboard.R;

/**
 * View binding of layout_feedback (generated shape).
 */
public final class FeedbackBinding {
    public final View root;
    public final SwitchCompat feedbackClipboard;
    public final EditText feedbackEdittext;
    public final SwitchCompat feedbackLogging;
    public final SwitchCompat feedbackLorneLio;
    public final Toolbar toolbar;

    private FeedbackBinding(View root, SwitchCompat feedbackClipboard, EditText feedbackEdittext, SwitchCompat feedbackLogging, SwitchCompat feedbackLorneLio, Toolbar toolbar) {
        this.root = root;
        this.feedbackClipboard = feedbackClipboard;
        this.feedbackEdittext = feedbackEdittext;
        this.feedbackLogging = feedbackLogging;
        this.feedbackLorneLio = feedbackLorneLio;
        this.toolbar = toolbar;
    }

    public static FeedbackBinding bind(View rootView) {
        int id;
        id = R.id.feedback_clipboard;
        SwitchCompat feedbackClipboard = ViewBindings.findChildViewById(rootView, id);
        if (feedbackClipboard != null) {
            id = R.id.feedback_edittext;
            EditText feedbackEdittext = ViewBindings.findChildViewById(rootView, id);
            if (feedbackEdittext != null) {
                id = R.id.feedback_logging;
                SwitchCompat feedbackLogging = ViewBindings.findChildViewById(rootView, id);
                if (feedbackLogging != null) {
                    id = R.id.feedback_lorne_lio;
                    SwitchCompat feedbackLorneLio = ViewBindings.findChildViewById(rootView, id);
                    if (feedbackLorneLio != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            return new FeedbackBinding(rootView, feedbackClipboard, feedbackEdittext, feedbackLogging, feedbackLorneLio, toolbar);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
